/*
 * Presenter of the interrupted consultation screen that turns each choice into a call on the
 * consultation repository. Continuing sets the status to RESTORED and then opens the waiting
 * screen; finishing stops the consultation as FINISHED.
 */
package com.garvolio.doctor.modules.interruptedConsultationScreen;

import com.garvolio.doctor.repositories.ConsultationRepository;

public class InterruptedConsultationPresenter implements InterruptedConsultationContract.Presenter {

    private InterruptedConsultationContract.View view;
    private ConsultationRepository consultationRepository;

    public InterruptedConsultationPresenter(InterruptedConsultationContract.View view,
                                            ConsultationRepository consultationRepository) {
        this.view = view;
        this.consultationRepository = consultationRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    /**
     * The restored consultation waits for the doctor's new call.
     */
    @Override
    public void onBtnContinueConsultationClicked() {
        // Navigation waits for the status change to succeed; on an error the stack trace is
        // printed and the screen stays as it is.
        consultationRepository.changeConsultationStatus("RESTORED")
                .subscribe(
                        aVoid -> view.openScreenWaitForACall(),
                        throwable -> throwable.printStackTrace()
                );
    }

    /**
     * The FINISHED state change then opens the consultation-ended or rating screen.
     */
    @Override
    public void onTvFinishConsultationClicked() {
        // The completion handler is empty, so this presenter itself navigates nowhere after the
        // stop.
        consultationRepository.stopConsultation("FINISHED")
                .subscribe(
                        () -> {
                        },
                        throwable -> throwable.printStackTrace()
                );
    }
}
