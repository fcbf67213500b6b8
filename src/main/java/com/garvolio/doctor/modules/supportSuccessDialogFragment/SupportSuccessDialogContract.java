/*
 * Pairs the success dialog's view and presenter: a continue click goes to the presenter, which can
 * ask the view to close the screen.
 */
package com.garvolio.doctor.modules.supportSuccessDialogFragment;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface SupportSuccessDialogContract {

    interface View extends BaseView<Presenter> {

        void closeScreen();
    }

    interface Presenter extends BasePresenter {

        void onBtnContinueClicked();

    }
}
