/*
 * Pairs the connection-complaint view, which opens a thank-you or description screen or shows an
 * error, with a presenter reacting to an issue tapped by its label or to the other option.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.connectionDislikeOptions;

import com.garvolio.doctor.models.Rating;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ConnectionDislikeOptionsContract {

    interface View extends BaseView<Presenter> {
        void openScreenThanksForTheComment(int doctorRating, int connectionRating);
        void openScreenConsultationProblemDescription(Rating rating);

        void showUnknownError();
    }

    interface Presenter extends BasePresenter {
        void onIssueClicked(String issue);
        void onOtherClicked();
    }

}
