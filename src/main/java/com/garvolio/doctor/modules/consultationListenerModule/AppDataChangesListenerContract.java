/*
 * Pairs a navigation-only view, whose methods each open or close a screen in response to a
 * consultation, user or call event, with a presenter that adds nothing beyond the base subscribe
 * and unsubscribe lifecycle.
 */
package com.garvolio.doctor.modules.consultationListenerModule;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface AppDataChangesListenerContract {
    interface View extends BaseView<AppDataChangesListenerContract.Presenter> {
        /**
         * The id may be null; the presenter passes null when a connection drops while there is no
         * active consultation.
         */
        void openScreenConsultationInterruption(String consultationId);

        void openScreenDoctorInfo(String consultationId);

        void openScreenCall();

        void openScreenMissedCall();

        void openScreenMain();

        void openScreenLogin();

        void openScreenAppRating(String consultationId);

        void openScreenConsultationEnded(String consultationId);

        void closeScreen();

        void showUnknownError();
    }

    interface Presenter extends BasePresenter {
    }
}
