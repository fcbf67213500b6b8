/*
 * Fills the shared dislike-options layout with the doctor's titles and descriptions and forwards
 * taps to DoctorDislikeOptionsPresenter, which stores the choice and picks the next screen. The
 * presenter's navigation requests become intents: to the connection options, to the thanks screen
 * (in low-rating mode when needed), or to the problem description form, which receives the
 * rating's id and type.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.doctorDislikeOptions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.Rating;
import com.garvolio.doctor.modules.consultationRatingScreens.connectionDislikeOptions.ConnectionDislikeOptionsActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.consultationProblemDescriptionScreen.ConsultationProblemDescriptionActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.thanksForTheCommentScreen.ThanksForTheCommentActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.thanksForTheCommentScreen.ThanksForTheCommentPresenter;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

/**
 * View, the doctor's counterpart of ConnectionDislikeOptionsActivity on the same layout
 * @see DoctorDislikeOptionsContract
 */
public class DoctorDislikeOptionsActivity extends ToolbarActivity implements DoctorDislikeOptionsContract.View {

    private DoctorDislikeOptionsContract.Presenter presenter;
    /**
     * The clicked view's visible text is passed as the issue.
     */
    private View.OnClickListener issueClickListener = v -> presenter.onIssueClicked(((TextView) v).getText().toString());
    /**
     * "Other" saves nothing here; it leads to the free-text form.
     */
    private View.OnClickListener otherClickListener = v -> presenter.onOtherClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because findViewById needs it.
        setContentView(R.layout.activity_dislike_options);

        initUI();

        // Both presenters register themselves with their views inside their constructors, so the
        // presenter field is set by the time subscribe runs.
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_what_you_did_not_like);
        new DoctorDislikeOptionsPresenter(
                this,
                Injection.provideRatingRepository(),
                Injection.provideAnalyticsRepository()
        );
        presenter.subscribe();
    }

    @Override
    public void setPresenter(DoctorDislikeOptionsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openScreenThanksForTheComment(int doctorRating, int connectionRating) {
        Intent intent = new Intent(this, ThanksForTheCommentActivity.class);
        // A rating below 4 on either side sets the low-rating mode; otherwise no extra is sent and
        // the thanks screen reads 0. The presenter calls this only when the connection rating is 5
        // or more, so here the doctor rating decides: 3 and 5 give low-rating mode, 4 and 5 do
        // not.
        if (doctorRating < 4 || connectionRating < 4) {
            intent.putExtra(ThanksForTheCommentActivity.KEY_INTENT_MODE, ThanksForTheCommentPresenter.MODE_LOW_RATING);
        }
        startActivity(intent);
    }

    @Override
    public void openScreenConnectionDislikeOptions() {
        Intent intent = new Intent(this, ConnectionDislikeOptionsActivity.class);
        startActivity(intent);
    }

    @Override
    public void openScreenConsultationProblemDescription(Rating rating) {
        Intent intent = new Intent(this, ConsultationProblemDescriptionActivity.class);
        // The id and the type are sent together.
        intent.putExtra(ConsultationProblemDescriptionActivity.KEY_INTENT_RATING_ID, rating.getId());
        intent.putExtra(ConsultationProblemDescriptionActivity.KEY_INTENT_RATING_TYPE, rating.getType());
        startActivity(intent);
    }

    private void initUI() {
        // Only the three title views get click listeners, and their displayed string is what gets
        // saved, so editing those string resources changes the stored issue; the description views
        // only show text.
        TextView tvAttention = (TextView) findViewById(R.id.tv_title_1);
        TextView tvAnswers = (TextView) findViewById(R.id.tv_title_2);
        TextView tvRecommendations = (TextView) findViewById(R.id.tv_title_3);
        TextView tvOther = (TextView) findViewById(R.id.tv_other);

        TextView tvDescription1 = (TextView) findViewById(R.id.tv_description_1);
        TextView tvDescription2 = (TextView) findViewById(R.id.tv_description_2);
        TextView tvDescription3 = (TextView) findViewById(R.id.tv_description_3);

        tvAttention.setText(R.string.doctor_attention);
        tvAnswers.setText(R.string.doctor_answers);
        tvRecommendations.setText(R.string.doctor_recommendations);

        tvDescription1.setText(R.string.doctor_was_inattentive);
        tvDescription2.setText(R.string.doctor_did_not_answer_my_questions);
        tvDescription3.setText(R.string.doctor_recommendations_were_unclear);

        tvAttention.setOnClickListener(issueClickListener);
        tvAnswers.setOnClickListener(issueClickListener);
        tvRecommendations.setOnClickListener(issueClickListener);
        tvOther.setOnClickListener(otherClickListener);
    }

}
