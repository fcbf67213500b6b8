/*
 * Defines the MVP pair for the registration-options screen. The View only performs navigation, and
 * the Presenter only receives the three button clicks. The view gets its presenter through the
 * inherited setPresenter.
 */
package com.garvolio.doctor.modules.registrationScreens.registrationOptionsScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface RegistrationOptionsContract {
    interface View extends BaseView<Presenter> {
        void openRegistrationScreen();

        void openLoginScreen();

        void openUserAgreementScreen();

        void openMainScreen();

        void openPhoneEnteringScreen(String email, String password, String firstName);
    }

    interface Presenter extends BasePresenter {
        void onBtnRegistrationClicked();

        void onBtnLoginClicked();

        void onBtnUserAgreementClicked();
    }
}
