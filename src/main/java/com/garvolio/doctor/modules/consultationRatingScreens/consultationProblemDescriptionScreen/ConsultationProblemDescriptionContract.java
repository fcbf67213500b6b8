/*
 * Defines the calls between the feedback-text screen and its presenter. The view handles
 * navigation, the sent toast and the error message; the presenter receives the text typed when
 * send is pressed.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.consultationProblemDescriptionScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ConsultationProblemDescriptionContract {

    interface View extends BaseView<Presenter> {

        /**
         * Star values that the view compares against 4 to pick the thanks screen's mode.
         */
        void openScreenThanksForTheComment(int doctorRatingValue, int signalRatingValue);

        void openScreenConnectionDislikeOptions();

        void showToastMessageHasBeenSent();

        void showUnknownError();
    }

    interface Presenter extends BasePresenter {

        void onBtnSendClicked(String feedbackMessage);
    }
}
