/*
 * Pairs the confirmation dialog's view, which can close itself, with a presenter that handles the
 * negative button tap.
 */
package com.garvolio.doctor.modules.confirmationDialogFragment;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ConfirmationDialogFragmentContract {
    interface View extends BaseView<Presenter> {

        void dismissFragment();
    }

    interface Presenter extends BasePresenter {

        void onNegativeButtonClicked();
    }
}
