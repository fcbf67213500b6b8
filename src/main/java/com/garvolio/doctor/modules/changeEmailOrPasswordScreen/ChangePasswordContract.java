/*
 * Defines the two-sided contract for the change-password screen, with user events going from view
 * to presenter and display commands coming back from presenter to view.
 */
package com.garvolio.doctor.modules.changeEmailOrPasswordScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ChangePasswordContract {

    /**
     * Commands the presenter issues: one normal-style reset per field, one error per failed check,
     * and closing the screen.
     */
    interface View extends BaseView<Presenter> {

        void setEtPasswordNormalStyle();
        void setEtNewPasswordNormalStyle();
        void setEtRepeatPasswordNormalStyle();
        void showErrorPasswordIsEmpty();
        void showErrorNewPasswordIsEmpty();
        void showErrorRepeatPasswordIsEmpty();
        void showErrorPasswordRepeatedWrong();
        void showErrorWrongPassword(String textError);
        void showErrorNewPasswordIsTooShort();
        void closeScreen();

    }

    /**
     * Events the view reports: the done tap carrying all three raw field values, and focus gained
     * on each field.
     */
    interface Presenter extends BasePresenter {

        void onBtnDoneClicked(String password, String newPassword, String repeatedPassword);
        void onEtPasswordFocused();
        void onEtNewPasswordFocused();
        void onEtRepeatPasswordFocused();

    }

}
