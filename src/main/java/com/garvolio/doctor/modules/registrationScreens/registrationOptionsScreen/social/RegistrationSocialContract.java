/*
 * Adds an Output callback to the base social presenter contract. The host learns through it that a
 * user logged in, with their id, or that they must finish signup by entering a phone number.
 */
package com.garvolio.doctor.modules.registrationScreens.registrationOptionsScreen.social;

import com.garvolio.doctor.modules.socialNetworksFragments.base.BaseSocialContract;

public interface RegistrationSocialContract {
    interface Presenter extends BaseSocialContract.Presenter {
        interface Output {
            void onUserAuthorizedWithSocialNetwork(String userId);

            void openPhoneEnteringScreen(String email, String password, String firstName);
        }
    }
}
