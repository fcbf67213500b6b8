/*
 * Presenter of the thank-you screen. On subscribe it picks one of two description strings by the
 * mode it was built with, and the continue button sends the view to the main screen.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.thanksForTheCommentScreen;

import com.garvolio.doctor.R;

/**
 * Presenter; mode 2 follows a rating below 4 and promises to look into the problem
 * @see ThanksForTheCommentContract
 */
public class ThanksForTheCommentPresenter implements ThanksForTheCommentContract.Presenter {

    public static final int MODE_LOW_RATING = 2;

    private ThanksForTheCommentContract.View view;
    private int mode;

    public ThanksForTheCommentPresenter(ThanksForTheCommentContract.View view, int mode) {
        this.view = view;
        this.mode = mode;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Any mode other than MODE_LOW_RATING, for example 1, gets the your-comment-helps-us text.
        view.setDescriptionText(mode == MODE_LOW_RATING ?
                R.string.we_will_look_into_the_problem : R.string.your_comment_helps_us);
    }

    @Override
    public void onBtnContinueClicked() {
        view.openScreenMain();
    }

}
