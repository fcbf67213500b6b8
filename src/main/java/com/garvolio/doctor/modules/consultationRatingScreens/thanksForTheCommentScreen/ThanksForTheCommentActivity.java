/*
 * Shows the last rating screen. It reads the mode from the launching intent, defaulting to 0 when
 * the extra is absent, and the presenter chooses the description text from that mode. Continue
 * returns to a fresh main screen.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.thanksForTheCommentScreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.databinding.ActivityThanksForTheCommentBinding;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

/**
 * View, the last of the rating screens
 * @see ThanksForTheCommentContract
 */
public class ThanksForTheCommentActivity extends ToolbarActivity implements ThanksForTheCommentContract.View {

    /**
     * DoctorDislikeOptionsActivity puts MODE_LOW_RATING under this key when a rating is below 4.
     */
    public static final String KEY_INTENT_MODE = "KEY_INTENT_MODE";

    private ThanksForTheCommentContract.Presenter presenter;
    private ActivityThanksForTheCommentBinding binding;

    private View.OnClickListener btnContinueClickListener = v -> presenter.onBtnContinueClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_thanks_for_the_comment);
        binding.btnContinue.setOnClickListener(btnContinueClickListener);

        new ToolbarPresenter(provideToolbarView(), false, R.string.toolbar_title_review);
        // With no extra, the mode is 0, which is the path a good rating takes.
        new ThanksForTheCommentPresenter(this, getIntent().getIntExtra(KEY_INTENT_MODE, 0));
        presenter.subscribe();
    }

    @Override
    public void setPresenter(ThanksForTheCommentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setDescriptionText(int text) {
        // text is a string resource id, not the string itself.
        binding.tvDescription.setText(text);
    }

    @Override
    public void openScreenMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the whole task, so Back from the main screen cannot
        // return to any rating screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
