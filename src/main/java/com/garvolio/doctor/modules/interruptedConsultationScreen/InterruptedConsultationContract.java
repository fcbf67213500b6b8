package com.garvolio.doctor.modules.interruptedConsultationScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

/**
 * The user either restores the interrupted consultation or finishes it; finishing navigates
 * through the consultation listener.
 */
public interface InterruptedConsultationContract {

    interface View extends BaseView<Presenter> {
        /**
         * Called only after the RESTORED status change succeeds; on failure the screen stays.
         */
        void openScreenWaitForACall();
    }

    interface Presenter extends BasePresenter {
        void onBtnContinueConsultationClicked();

        void onTvFinishConsultationClicked();
    }
}
