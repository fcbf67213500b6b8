/*
 * Records the connection problem chosen on the dislike screen against the rating repository's most
 * recently added signal rating, then picks the next screen. A listed issue is written through
 * updateRating, and on success both latest ratings are read again to choose the thank-you variant.
 * A failure prints the error and shows a generic one. The other option skips any update, opens the
 * description screen for that same rating and logs an event.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.connectionDislikeOptions;

import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.RatingRepository;

/**
 * Presenter
 * @see ConnectionDislikeOptionsContract
 */
public class ConnectionDislikeOptionsPresenter implements ConnectionDislikeOptionsContract.Presenter {

    private ConnectionDislikeOptionsContract.View view;
    private RatingRepository ratingRepository;
    private AnalyticsRepository analyticsRepository;

    public ConnectionDislikeOptionsPresenter(
            ConnectionDislikeOptionsContract.View view,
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
        // The issue text, a null and true are passed as they stand, and no screen opens until the
        // update completes.
        ratingRepository.updateRating(ratingRepository.getLastAddedSignalRating().getId(), issue, null, true)
                .subscribe(() -> {
                    // The doctor rating goes first, then the connection rating.
                    view.openScreenThanksForTheComment(ratingRepository.getLastAddedDoctorRating().getRating(), ratingRepository.getLastAddedSignalRating().getRating());
                }, throwable -> {
                    throwable.printStackTrace();
                    view.showUnknownError();
                });
    }

    @Override
    public void onOtherClicked() {
        view.openScreenConsultationProblemDescription(ratingRepository.getLastAddedSignalRating());
        analyticsRepository.logEvent("Feedback_write_support");
    }

    @Override
    public void unsubscribe() {
        ConnectionDislikeOptionsContract.Presenter.super.unsubscribe();
    }

}
