/*
 * Defines both sides of the registration screen: the View shows or clears a per-field error and
 * opens the next step, and the Presenter takes the raw button and focus events. Each error names
 * both its input layout and its edit text.
 */
package com.garvolio.doctor.modules.registrationScreens.registrationScreen;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;

import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface RegistrationContract {

  interface View extends BaseView<Presenter> {

    void showInputError(@IdRes int textInputLayoutId, @IdRes int emptyEditTextId,
        @StringRes int messageId);

    /**
     * Takes ready text for messages that have no string resource, such as an error's localized
     * message.
     */
    void showInputError(@IdRes int textInputLayoutId, @IdRes int emptyEditTextId, String message);

    void hideInputError(@IdRes int textInputLayoutId, @IdRes int focusedEditTextId);

    void openNameEnteringScreen(User user, String password);

  }

  interface Presenter extends BasePresenter {

    void onBtnNextClicked(String email, String password, String repeatedPassword);

    void onViewFocused(int viewId);
  }

}
