/*
 * Pairs the main screen's presenter and view. The view reports taps as zero-based row positions.
 * The presenter answers by asking the view to fill its doctor and menu lists, open one of the
 * navigation screens, or show an error.
 */
package com.garvolio.doctor.modules.mainScreen;

import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.models.RequestedConsultationInfo;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.List;

public interface MainContract {

    interface Presenter extends BasePresenter {

        /**
         * position is the index of the tapped row in the list passed to showDoctorList.
         */
        void onDoctorClicked(int position);

        /**
         * position is the index of the tapped row in the list passed to showMainScreenMenuList.
         */
        void onMenuItemClicked(int position);

    }

    interface View extends BaseView<Presenter> {

        void showDoctorList(List<InfoItem> doctorList);

        void showMainScreenMenuList(List<InfoItem> mainScreenMenuList);

        void openIntroScreen();

        void openRegistrationOptionsScreen();

        /**
         * Receives the consultation result that led to the mic check.
         */
        void openScreenMicCheck(RequestedConsultationInfo requestedConsultationInfo);

        void openAllDoctorsAreBusyScreen();

        void openScreenWhatWeTreatActivity();

        void openScreenHowDoesItWorkActivity();

        void openScreenFAQ();

        void openScreenCannotConsultNow();

        void openScreenQueueForConsultation();

        void openScreenNoAvailableConsultations();

        void openScreenConsultationWasInterrupted();

        /**
         * Called when either the package-availability check or the consultation request fails.
         */
        void showUnknownError();

    }

}
