/*
 * Sends the support message through the consultation repository and tells the view to show its
 * dialog once the send completes.
 */
package com.garvolio.doctor.modules.supportScreen;

import com.garvolio.doctor.repositories.ConsultationRepository;

public class SupportPresenter implements SupportContract.Presenter {

    private SupportContract.View view;
    private ConsultationRepository consultationRepository;

    public SupportPresenter(SupportContract.View view, ConsultationRepository consultationRepository) {
        this.view = view;
        this.consultationRepository = consultationRepository;

        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onBtnSendClicked(String message) {
        // The message is sent as typed, even if it is empty. On error the stack trace is only
        // printed, and the view is not called.
        consultationRepository.sendSupportMessage(message)
                .subscribe(() -> view.showSuccessDialog()
                    , t -> t.printStackTrace());
    }
}
