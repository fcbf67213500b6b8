/*
 * Lists connection problems a user can pick and hands the choice to its presenter. The three
 * problem titles share one listener that sends the tapped view's displayed text, so the issue
 * saved is the label string from resources rather than an id. The other entry leads to a free-text
 * description screen. onCreate sets the layout before initUI looks up views, then builds the
 * toolbar and screen presenters; the screen presenter registers itself through setPresenter before
 * subscribe is called.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.connectionDislikeOptions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.Rating;
import com.garvolio.doctor.modules.consultationRatingScreens.consultationProblemDescriptionScreen.ConsultationProblemDescriptionActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.thanksForTheCommentScreen.ThanksForTheCommentActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.thanksForTheCommentScreen.ThanksForTheCommentPresenter;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

/**
 * View
 * @see ConnectionDislikeOptionsContract
 */
public class ConnectionDislikeOptionsActivity extends ToolbarActivity implements ConnectionDislikeOptionsContract.View {

    private ConnectionDislikeOptionsContract.Presenter presenter;
    /**
     * The cast holds because only the three title TextViews get this listener.
     */
    private View.OnClickListener issueClickListener = v -> presenter.onIssueClicked(((TextView) v).getText().toString());
    private View.OnClickListener otherClickListener = v -> presenter.onOtherClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dislike_options);

        initUI();

        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_what_you_did_not_like);
        new ConnectionDislikeOptionsPresenter(
                this,
                Injection.provideRatingRepository(),
                Injection.provideAnalyticsRepository()
        );
        presenter.subscribe();
    }

    @Override
    public void setPresenter(ConnectionDislikeOptionsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openScreenThanksForTheComment(int doctorRating, int connectionRating) {
        Intent intent = new Intent(this, ThanksForTheCommentActivity.class);
        // Either rating below 4 adds the low-rating mode. For example, doctor 5 and connection 3
        // sets it, while 4 and 4 sends no mode extra and leaves the choice to the next screen's
        // default.
        if (doctorRating < 4 || connectionRating < 4) {
            intent.putExtra(ThanksForTheCommentActivity.KEY_INTENT_MODE, ThanksForTheCommentPresenter.MODE_LOW_RATING);
        }
        startActivity(intent);
    }

    @Override
    public void openScreenConsultationProblemDescription(Rating rating) {
        Intent intent = new Intent(this, ConsultationProblemDescriptionActivity.class);

        // The next screen gets only the rating's id and type, not the rating object.
        intent.putExtra(ConsultationProblemDescriptionActivity.KEY_INTENT_RATING_ID, rating.getId());
        intent.putExtra(ConsultationProblemDescriptionActivity.KEY_INTENT_RATING_TYPE, rating.getType());
        startActivity(intent);
    }

    private void initUI() {
        TextView tvVideoConnection = (TextView) findViewById(R.id.tv_title_1);
        TextView tvAudioConnection = (TextView) findViewById(R.id.tv_title_2);
        TextView tvVideoAndAudioConnection = (TextView) findViewById(R.id.tv_title_3);
        TextView tvOther = (TextView) findViewById(R.id.tv_other);

        // The description views get text but no listener, so only the titles and the other entry
        // react to taps.
        TextView tvDescription1 = (TextView) findViewById(R.id.tv_description_1);
        TextView tvDescription2 = (TextView) findViewById(R.id.tv_description_2);
        TextView tvDescription3 = (TextView) findViewById(R.id.tv_description_3);

        tvVideoConnection.setText(R.string.video_connection);
        tvAudioConnection.setText(R.string.audio_connection);
        tvVideoAndAudioConnection.setText(R.string.video_and_audio_connection);

        tvDescription1.setText(R.string.there_was_a_problems_with_video_connection);
        tvDescription2.setText(R.string.audio_was_interrupting);
        tvDescription3.setText(R.string.there_was_a_problems_with_video_and_audio);

        tvVideoConnection.setOnClickListener(issueClickListener);
        tvAudioConnection.setOnClickListener(issueClickListener);
        tvVideoAndAudioConnection.setOnClickListener(issueClickListener);
        tvOther.setOnClickListener(otherClickListener);
    }

}
