/*
 * The presenter validates the name and asks the view to show or hide a field error by layout, edit
 * text and message ids, or to open the phone step with the user and password.
 */
package com.garvolio.doctor.modules.registrationScreens.nameEnteringScreen;

import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

/**
 * Contract between the parent's name registration step and its presenter.
 */
public interface NameEnteringContract {

    interface View extends BaseView<Presenter> {

        void showInputError(int textInputLayoutId, int editTextId, int messageId);

        void hideInputError(int textInputLayoutId, int editTextId);

        void openPhoneEnteringScreen(User user, String password);
    }

    interface Presenter extends BasePresenter {

        void onBtnNextClicked(String name);

        void onViewFocused(int viewId);
    }
}
