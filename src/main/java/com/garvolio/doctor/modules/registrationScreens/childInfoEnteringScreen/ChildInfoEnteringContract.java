/*
 * Declares the calls between the child info screen and its presenter. The activity reports clicks
 * and focus changes to the Presenter. The presenter answers through the View with the date picker,
 * the birthdate text, field errors, navigation or a failure message.
 */
package com.garvolio.doctor.modules.registrationScreens.childInfoEnteringScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ChildInfoEnteringContract {

    interface Presenter extends BasePresenter {

        void onBtnEndRegistrationClicked(String childName, String birthdate);
        void onEtBirthdateClicked();
        void onViewFocused(int viewID);
    }

    interface View extends BaseView<Presenter> {

        void showDatePicker();

        void setBirthdate(String birthdate);

        void showInputError(int textInputLayoutID, int editTextID, int errorTextID);
        void hideInputError(int textInputLayoutID, int editTextID);

        void openMainScreen();

        void showErrorRegistrationFailed();

    }
}
