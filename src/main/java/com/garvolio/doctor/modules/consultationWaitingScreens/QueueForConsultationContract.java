/*
 * Pairs the waiting screen with its presenter: the presenter takes the two button clicks, and the
 * view offers closing itself and opening the cost screen.
 */
package com.garvolio.doctor.modules.consultationWaitingScreens;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface QueueForConsultationContract {

    interface View extends BaseView<Presenter> {

        void closeScreen();

        void openConsultationCostScreen();
    }

    interface Presenter extends BasePresenter {

        void onBtnContinueClicked();

        void onBtnCancelClicked();
    }
}
