/*
 * Handles the two buttons of the app-rating screen. A like stores two top ratings for the
 * consultation's doctor, opens the store page, records that the user went there and logs an
 * analytics event. The other button opens the consultation-ended screen and logs a different
 * event. All collaborators and the consultation id come in through the constructor, which
 * registers the presenter with its view, and subscribe does nothing here.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.appRatingScreen;

import com.garvolio.doctor.models.Doctor;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.ConsultationRepository;
import com.garvolio.doctor.repositories.DoctorRepository;
import com.garvolio.doctor.repositories.RatingRepository;
import com.garvolio.doctor.repositories.UserRepository;

import rx.Completable;
import rx.functions.Func1;

/**
 * Presenter
 * @see AppRatingContract
 */
public class AppRatingPresenter implements AppRatingContract.Presenter {

    private AppRatingContract.View view;
    private UserRepository userRepository;
    private ConsultationRepository consultationRepository;
    private RatingRepository ratingRepository;
    private AnalyticsRepository analyticsRepository;
    private DoctorRepository doctorRepository;
    private String consultationId;

    public AppRatingPresenter(
            AppRatingContract.View view,
            UserRepository userRepository,
            ConsultationRepository consultationRepository,
            RatingRepository ratingRepository,
            AnalyticsRepository analyticsRepository,
            DoctorRepository doctorRepository,
            String consultationId
    ) {
        this.view = view;
        this.userRepository = userRepository;
        this.consultationRepository = consultationRepository;
        this.ratingRepository = ratingRepository;
        this.analyticsRepository = analyticsRepository;
        this.doctorRepository = doctorRepository;
        this.consultationId = consultationId;

        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void onBtnLikeClicked() {
        // The finished consultation this screen was opened for; it is no longer the active one.
        final String currentConsultationId = consultationId;
        // Looks up the doctor for this consultation, then writes a rating of 5 of type "Signal"
        // and, only once that completes, one of type "Doctor", both tied to the doctor's id and
        // the consultation. If the lookup or the first write fails, the remaining steps are
        // skipped and the error is only printed.
        doctorRepository.getFullDoctorInfo(currentConsultationId, false)
                .flatMapCompletable(new Func1<Doctor, Completable>() {
                    @Override
                    public Completable call(Doctor doctor) {
                        return ratingRepository.createRating(doctor.getId(), currentConsultationId,
                                "Signal", 5)
                                .concatWith(ratingRepository.createRating(doctor.getId(), currentConsultationId,
                                        "Doctor", 5));

                    }
                })
                .subscribe(doctor -> {
                }, throwable -> {
                    throwable.printStackTrace();
                });

        // These run at once, without waiting for the ratings to be saved, and the view closes
        // itself after launching the store.
        view.openAppPageOnGooglePlay();
        userRepository.setWasInGooglePlay();
        analyticsRepository.logEvent("Feedback_store");
    }

    @Override
    public void onBtnNotQuietClicked() {
        view.openScreenConsultationEnded();
        analyticsRepository.logEvent("Feedback_inapp");
    }

    @Override
    public void unsubscribe() {
        AppRatingContract.Presenter.super.unsubscribe();
    }

}
