/*
 * Binds itself to the confirmation dialog view on construction, loads nothing on subscribe, and
 * dismisses the dialog when the negative button is pressed.
 */
package com.garvolio.doctor.modules.confirmationDialogFragment;

public class ConfirmationDialogFragmentPresenter implements ConfirmationDialogFragmentContract.Presenter {

    private ConfirmationDialogFragmentContract.View view;

    public ConfirmationDialogFragmentPresenter(ConfirmationDialogFragmentContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onNegativeButtonClicked() {
        view.dismissFragment();
    }
}
