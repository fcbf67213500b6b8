/*
 * Pairs the phone step's view and presenter: the presenter checks the entered phone when next is
 * pressed and clears the field error on focus, while the view shows or hides errors by resource
 * ids.
 */
package com.garvolio.doctor.modules.registrationScreens.phoneEnteringScreen;

import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

/**
 * Contract between the phone registration step and its presenter.
 */
public interface PhoneEnteringContract {

    interface View extends BaseView<Presenter> {

        void showInputError(int textInputLayoutId, int editTextId, int messageId);

        void hideInputError(int textInputLayoutId, int editTextId);

        /**
         * Called only after the phone passed its mask check, with the user already carrying that
         * phone.
         */
        void openChildInfoEnteringScreen(User user, String password);
    }

    interface Presenter extends BasePresenter {

        void onBtnNextClicked(String phone, boolean phoneMaskFilled);

        void onViewFocused(int viewId);
    }
}
