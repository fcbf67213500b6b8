/*
 * Loads the full doctor record for one consultation from the doctor repository and pushes it to
 * the view, or shows an error if the stream fails. subscribe starts the request and keeps its
 * subscription, and unsubscribe cancels it. For this reason subscribe must run before unsubscribe.
 */
package com.garvolio.doctor.modules.doctorInfoScreen;

import com.garvolio.doctor.repositories.ConsultationRepository;
import com.garvolio.doctor.repositories.DoctorRepository;
import com.garvolio.doctor.repositories.UserRepository;

import rx.Subscription;

public class DoctorInfoPresenter implements DoctorInfoContract.Presenter {

    private DoctorInfoContract.View view;
    private final ConsultationRepository consultationRepository;
    private final UserRepository userRepository;
    private final DoctorRepository doctorRepository;

    private String consultationId;
    /**
     * Held so that the pending request can be cancelled when the view goes away.
     */
    private Subscription doctorSubscription;

    public DoctorInfoPresenter(DoctorInfoContract.View view,
                               ConsultationRepository consultationRepository,
                               UserRepository userRepository,
                               DoctorRepository doctorRepository,
                               String consultationId) {
        this.view = view;
        this.consultationRepository = consultationRepository;
        this.userRepository = userRepository;
        this.doctorRepository = doctorRepository;
        this.consultationId = consultationId;
        // Registers itself with the view, so the view's presenter field is set during
        // construction.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // On failure the view keeps its empty layout and shows an error.
        doctorSubscription = doctorRepository.getFullDoctorInfo(consultationId, false)
                .subscribe(
                        doctor -> view.showDoctorInfo(doctor),
                        error -> {
                            error.printStackTrace();
                            view.showUnknownError();
                        }
                );
    }

    @Override
    public void unsubscribe() {
        doctorSubscription.unsubscribe();
    }
}
