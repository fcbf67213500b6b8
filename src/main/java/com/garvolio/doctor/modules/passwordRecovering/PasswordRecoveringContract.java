/*
 * Defines the password-recovery screen's view callbacks (an input style reset, success navigation
 * and four error displays) and the presenter's two inputs: the send click with the typed email,
 * and the field gaining focus.
 */
package com.garvolio.doctor.modules.passwordRecovering;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface PasswordRecoveringContract {

    interface View extends BaseView<Presenter> {
        void setInputNormalStyle();
        void openActionSuccessScreen();
        void showEtEmailErrorEmailIsEmpty();
        void showEtEmailErrorIncorrectEmail();
        void showErrorUserNotFound();
        void showUnknownError();

    }

    interface Presenter extends BasePresenter {
        void onBtnSentClicked(String email);
        void onViewFocused();

    }
}
