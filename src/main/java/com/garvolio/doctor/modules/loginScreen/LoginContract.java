/*
 * Defines the login screen's two-way contract: the view reports clicks, focus changes and field
 * text, and the presenter answers by showing or hiding a field error, named by layout and input
 * ids, or opening another screen.
 */
package com.garvolio.doctor.modules.loginScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface LoginContract {

  interface View extends BaseView<Presenter> {

    void openRegistrationOptionsScreen();

    void showInputError(int inputLayoutId, int inputId, int messageId);

    void showInputError(int inputLayoutId, int inputId, String message);

    void hideInputError(int inputLayoutId, int inputId);

    void openPasswordRecoveringScreen();

    void openMainScreen();
  }

  interface Presenter extends BasePresenter {

    void onBtnRegisterClicked();

    void onBtnForgotPasswordClicked();

    void onBtnLoginClicked(String email, String password);

    void onViewFocused(int viewId);
  }
}
