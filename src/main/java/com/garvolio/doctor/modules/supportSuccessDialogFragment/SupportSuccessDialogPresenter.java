/*
 * Registers with its dialog view on creation and closes the screen when continue is pressed.
 * Subscribe loads nothing.
 */
package com.garvolio.doctor.modules.supportSuccessDialogFragment;

public class SupportSuccessDialogPresenter implements SupportSuccessDialogContract.Presenter {

    private SupportSuccessDialogContract.View view;

    public SupportSuccessDialogPresenter(SupportSuccessDialogContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onBtnContinueClicked() {
        view.closeScreen();
    }
}
