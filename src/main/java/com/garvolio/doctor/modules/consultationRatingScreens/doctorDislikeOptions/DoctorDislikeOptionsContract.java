/*
 * Pairs the doctor dislike-options screen with its presenter: the view reports an issue title or
 * the "other" choice, and the presenter answers with one of three navigation requests.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.doctorDislikeOptions;

import com.garvolio.doctor.models.Rating;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface DoctorDislikeOptionsContract {

    interface View extends BaseView<Presenter> {
        /**
         * Both ratings are passed so that the view can choose the thanks screen's mode itself.
         */
        void openScreenThanksForTheComment(int doctorRating, int connectionRating);
        /**
         * Opened when the connection was rated below 5 too.
         */
        void openScreenConnectionDislikeOptions();
        void openScreenConsultationProblemDescription(Rating rating);
    }

    interface Presenter extends BasePresenter {
        void onIssueClicked(String issue);
        void onOtherClicked();
    }

}
