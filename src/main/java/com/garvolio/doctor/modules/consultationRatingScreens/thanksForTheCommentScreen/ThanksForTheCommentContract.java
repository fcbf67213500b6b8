/*
 * Contract for the thank-you screen after a comment: the presenter picks a description string
 * resource, and the view leads on to the main screen.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.thanksForTheCommentScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ThanksForTheCommentContract {

    interface View extends BaseView<Presenter> {
        void setDescriptionText(int text);
        void openScreenMain();
    }

    interface Presenter extends BasePresenter {
        void onBtnContinueClicked();
    }

}
