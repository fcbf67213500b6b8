/*
 * Collects free-text feedback after a consultation rating and moves the user on to the next rating
 * screen. onCreate binds the layout, sets the toolbar title, then builds the presenter, whose
 * constructor calls setPresenter back, so the field is filled before subscribe runs. The rating id
 * and type come from intent extras. When the user taps send, the typed text goes to the presenter,
 * which later calls back to open the thanks screen or the dislike-options screen.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.consultationProblemDescriptionScreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.databinding.ActivitySupportBinding;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.consultationRatingScreens.connectionDislikeOptions.ConnectionDislikeOptionsActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.thanksForTheCommentScreen.ThanksForTheCommentActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.thanksForTheCommentScreen.ThanksForTheCommentPresenter;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class ConsultationProblemDescriptionActivity extends ToolbarActivity implements ConsultationProblemDescriptionContract.View {

    /**
     * The launching screen puts the rating id and type in the intent under these keys; a missing
     * extra reaches the presenter as null.
     */
    public static final String KEY_INTENT_RATING_ID = "KEY_INTENT_RATING_ID";
    public static final String KEY_INTENT_RATING_TYPE = "KEY_INTENT_RATING_TYPE";

    /**
     * Assigned only through setPresenter, from the presenter's constructor at the creation step in
     * onCreate; it is null before that.
     */
    private ConsultationProblemDescriptionContract.Presenter presenter;

    //Views
    private ActivitySupportBinding binding;

    //Listeners
    private View.OnClickListener btnSendClickListener = view -> presenter.onBtnSendClicked(binding.etMessage.getText().toString());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the layout first, so binding exists before any click can read binding.etMessage.
        initUI();

        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_what_you_did_not_like);

        // The result is not stored here because the constructor registers itself through
        // setPresenter.
        new ConsultationProblemDescriptionPresenter(this,
                Injection.provideRatingRepository(),
                getIntent().getStringExtra(KEY_INTENT_RATING_ID),
                getIntent().getStringExtra(KEY_INTENT_RATING_TYPE));

        presenter.subscribe();
    }

    @Override
    public void setPresenter(ConsultationProblemDescriptionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openScreenThanksForTheComment(int doctorRatingValue, int signalRatingValue) {

        Intent intent = new Intent(this, ThanksForTheCommentActivity.class);
        // A single value below 4 is enough: a doctor rating of 5 with a signal rating of 3 gives
        // low-rating mode. With both at 4 or more, no mode extra is sent and the thanks screen
        // uses its own default.
        if (doctorRatingValue < 4 || signalRatingValue < 4) {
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
    public void showToastMessageHasBeenSent() {
        showToastWithMessageShort(R.string.sent);
    }

    //
    //UI
    //
    private void initUI() {

        // The send listener reads the message field from this binding when clicked.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_support);

        binding.btnSend.setOnClickListener(btnSendClickListener);
    }
}
