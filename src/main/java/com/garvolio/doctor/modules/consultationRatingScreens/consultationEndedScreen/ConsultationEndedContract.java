/*
 * Declares the calls between the consultation-ended screen and its presenter: the presenter asks
 * the view to show data or navigate, and the view reports the Continue click.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.consultationEndedScreen;

import com.garvolio.doctor.models.Doctor;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ConsultationEndedContract {

    interface View extends BaseView<Presenter> {

        void showToastDoctorHasNotBeenRated();

        void showToastConnectionHasNotBeenRated();

        void openShareDialog();

        void openDoctorDislikeOptions();

        void openConnectionDislikeOptions();

        void showDoctorInfo(Doctor doctor);

        void openScreenMain();

        void showUnknownError();
    }

    interface Presenter extends BasePresenter {

        /**
         * Both ratings are whole stars, with 0 meaning unrated.
         */
        void onBtnContinueClicked(int doctorRating, int connectionRating);
    }
}
