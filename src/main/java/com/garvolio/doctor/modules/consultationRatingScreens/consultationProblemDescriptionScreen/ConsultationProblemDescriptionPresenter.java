/*
 * Saves the written feedback for one rating through the repository, then picks the next screen
 * from the last stored ratings. onBtnSendClicked passes the id held since construction, an empty
 * string, the message and true to updateRating. On completion, only a "Doctor" rating whose last
 * signal rating is below 5 leads to the dislike options. Every other case opens the thanks screen
 * with the last doctor and signal ratings. A failure prints its stack trace and shows a generic
 * error.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.consultationProblemDescriptionScreen;

import com.garvolio.doctor.repositories.RatingRepository;

public class ConsultationProblemDescriptionPresenter implements ConsultationProblemDescriptionContract.Presenter {

    protected ConsultationProblemDescriptionContract.View view;
    private RatingRepository ratingRepository;

    private String ratingId;
    private String ratingType;

    public ConsultationProblemDescriptionPresenter(ConsultationProblemDescriptionContract.View view,
                                                   RatingRepository ratingRepository,
                                                   String ratingId,
                                                   String ratingType) {
        this.view = view;
        this.ratingRepository = ratingRepository;

        this.ratingId = ratingId;
        this.ratingType = ratingType;

        // Hands itself to the view, so the view never has to build or assign the presenter.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        //No actions needed

    }

    @Override
    public void onBtnSendClicked(String feedbackMessage) {

        // The first lambda takes no arguments and runs when the update completes; the second runs
        // on failure.
        ratingRepository.updateRating(ratingId, "", feedbackMessage, true)
                .subscribe(() -> {
                            // The match is exact and case-sensitive, so any other type goes to the
                            // thanks screen. For example, type "Doctor" with a signal rating of 4
                            // shows the toast and the dislike options, while a signal rating of 5
                            // opens the thanks screen.
                            if (ratingType.equals("Doctor")) {
                                //Doctor rating was sent
                                if (ratingRepository.getLastAddedSignalRating().getRating() < 5) {
                                    //Showing toast
                                    view.showToastMessageHasBeenSent();
                                    //Opening next screen
                                    view.openScreenConnectionDislikeOptions();
                                } else {
                                    //Signal quality is 5 stars, showing gratitude
                                    view.openScreenThanksForTheComment(ratingRepository.getLastAddedDoctorRating().getRating(), ratingRepository.getLastAddedSignalRating().getRating());
                                }
                            } else {
                                //Not a doctor rating, showing gratitude
                                view.openScreenThanksForTheComment(ratingRepository.getLastAddedDoctorRating().getRating(), ratingRepository.getLastAddedSignalRating().getRating());
                            }
                        },
                        errorThrowable -> {
                            // No navigation on failure, so the user stays on this screen with the
                            // text still in place.
                            errorThrowable.printStackTrace();
                            view.showUnknownError();
                        });
    }
}
