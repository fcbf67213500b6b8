/*
 * Stores the doctor issue the user picks on the last added doctor rating, then routes the user
 * according to the last added connection rating. Choosing "other" instead sends the whole doctor
 * rating to the free-text form and logs an analytics event. subscribe has nothing to load.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.doctorDislikeOptions;

import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.RatingRepository;

/**
 * Presenter
 * @see DoctorDislikeOptionsContract
 */
public class DoctorDislikeOptionsPresenter implements DoctorDislikeOptionsContract.Presenter {

    private DoctorDislikeOptionsContract.View view;
    private RatingRepository ratingRepository;
    private AnalyticsRepository analyticsRepository;

    public DoctorDislikeOptionsPresenter(
            DoctorDislikeOptionsContract.View view,
            RatingRepository ratingRepository,
            AnalyticsRepository analyticsRepository
    ) {
        this.view = view;
        this.ratingRepository = ratingRepository;
        this.analyticsRepository = analyticsRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void onIssueClicked(String issue) {
        // Navigation waits until the update completes; on error the stack trace is printed and the
        // user stays on this screen. For example, a connection rating of 3 leads to the connection
        // options, and 5 leads to the thanks screen.
        ratingRepository.updateRating(ratingRepository.getLastAddedDoctorRating().getId(), issue, null, true)
                .subscribe(() -> {
                    // A connection rated below 5 is asked about next, as after the problem
                    // description.
                    if (ratingRepository.getLastAddedSignalRating().getRating() < 5) {
                        view.openScreenConnectionDislikeOptions();
                    } else {
                        // The connection rating is at least 5 on this branch; the doctor rating is
                        // read again after the update.
                        view.openScreenThanksForTheComment(ratingRepository.getLastAddedDoctorRating().getRating(), ratingRepository.getLastAddedSignalRating().getRating());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    @Override
    public void onOtherClicked() {
        view.openScreenConsultationProblemDescription(ratingRepository.getLastAddedDoctorRating());
        // The event is logged after the form has been asked to open.
        analyticsRepository.logEvent("Feedback_write_support");
    }

}
