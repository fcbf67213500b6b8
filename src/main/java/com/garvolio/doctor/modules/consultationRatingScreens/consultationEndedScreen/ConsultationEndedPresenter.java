/*
 * Loads the doctor for a finished consultation and turns the two star ratings from the view into
 * saved ratings and a next step. subscribe must run first, because onBtnContinueClicked submits
 * only once the doctor has arrived. After both ratings are stored, a perfect score opens the share
 * panel, whose output callback returns here through onLinkShared; any lower score opens a screen
 * for picking the reason.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.consultationEndedScreen;

import com.garvolio.doctor.models.Doctor;
import com.garvolio.doctor.modules.shareServiceLinkScreen.social.ShareSocialContract;
import com.garvolio.doctor.repositories.ConsultationRepository;
import com.garvolio.doctor.repositories.DoctorRepository;
import com.garvolio.doctor.repositories.RatingRepository;
import com.garvolio.doctor.repositories.UserRepository;

public class ConsultationEndedPresenter implements ConsultationEndedContract.Presenter, ShareSocialContract.Presenter.Output {

    private ConsultationEndedContract.View view;
    private final ConsultationRepository consultationRepository;
    private final RatingRepository ratingRepository;
    private final UserRepository userRepository;
    private final DoctorRepository doctorRepository;
    private String consultationId;
    /**
     * Null until getFullDoctorInfo succeeds; its id is the subject of both ratings.
     */
    private Doctor doctor;

    public ConsultationEndedPresenter(ConsultationEndedContract.View view, ConsultationRepository consultationRepository, RatingRepository ratingRepository, UserRepository userRepository, DoctorRepository doctorRepository, String consultationId) {
        this.view = view;
        this.consultationRepository = consultationRepository;
        this.ratingRepository = ratingRepository;
        this.userRepository = userRepository;
        this.doctorRepository = doctorRepository;
        this.consultationId = consultationId;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // The doctor is looked up by the consultation id; on error it stays null, an error is
        // shown and Continue will submit nothing.
        doctorRepository.getFullDoctorInfo(consultationId, false).subscribe(fullDoctor -> {
            doctor = fullDoctor;
            view.showDoctorInfo(doctor);
        }, throwable -> {
            throwable.printStackTrace();
            view.showUnknownError();
        });
    }

    @Override
    public void onBtnContinueClicked(int doctorRating, int connectionRating) {
        // The doctor check comes first, so with both ratings at 0 only the doctor toast is shown.
        if (doctorRating == 0) {
            view.showToastDoctorHasNotBeenRated();
        } else if (connectionRating == 0) {
            view.showToastConnectionHasNotBeenRated();
        } else {
            // Without an id or a loaded doctor the click does nothing and shows no message.
            if (consultationId != null && doctor != null) {
                // concatWith sends the doctor rating first and the connection rating only after it
                // completes; either failure skips navigation and shows an error.
                ratingRepository.createRating(doctor.getId(), consultationId, "Doctor", doctorRating)
                        .concatWith(ratingRepository.createRating(doctor.getId(), consultationId, "Signal", connectionRating)).subscribe(() -> {

                    // A doctor rating below 5 wins over the connection rating: 3 and 2 opens the
                    // doctor options only, while 5 and 3 opens the connection options.
                    if (doctorRating == 5 && connectionRating == 5) {
                        view.openShareDialog();
                    } else if (doctorRating < 5) {
                        view.openDoctorDislikeOptions();
                    } else if (connectionRating < 5) {
                        view.openConnectionDislikeOptions();
                    }

                }, throwable -> {
                    throwable.printStackTrace();
                    view.showUnknownError();
                });
            }
        }
    }

    @Override
    public void onLinkShared() {
        // Reached from the share presenter after a link is shared; the main screen replaces this
        // whole task.
        view.openScreenMain();
    }
}
