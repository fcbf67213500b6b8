/*
 * Turns each button click into a view navigation call followed by an analytics event. It also
 * implements the social presenter's Output, so social-login results become navigation: a login
 * goes to the main screen, and an unknown user goes to the phone-entering step. It holds no state
 * besides the view and the repository, so subscribe has nothing to do.
 */
package com.garvolio.doctor.modules.registrationScreens.registrationOptionsScreen;

import com.garvolio.doctor.modules.registrationScreens.registrationOptionsScreen.social.RegistrationSocialContract;
import com.garvolio.doctor.repositories.AnalyticsRepository;

public class RegistrationOptionsPresenter implements RegistrationOptionsContract.Presenter,
                                                     RegistrationSocialContract.Presenter.Output {
    private RegistrationOptionsContract.View view;
    private AnalyticsRepository analyticsRepository;

    public RegistrationOptionsPresenter(RegistrationOptionsContract.View view, AnalyticsRepository analyticsRepository) {
        this.view = view;
        this.analyticsRepository = analyticsRepository;
        // The presenter registers itself with the view here, so the view's presenter is set as
        // soon as construction returns.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onBtnRegistrationClicked() {
        // Navigation starts before the event is logged, so a throwing logEvent would not stop the
        // screen from opening.
        this.view.openRegistrationScreen();
        analyticsRepository.logEvent("Signup_Screen_Signup");
    }

    @Override
    public void onBtnLoginClicked() {
        this.view.openLoginScreen();
        analyticsRepository.logEvent("Signup_Screen_Login");
    }

    @Override
    public void onBtnUserAgreementClicked() {
        this.view.openUserAgreementScreen();
        analyticsRepository.logEvent("Signup_User_Agreement");
    }

    @Override
    public void onUserAuthorizedWithSocialNetwork(String userId) {
        this.view.openMainScreen();
    }

    @Override
    public void openPhoneEnteringScreen(String email, String password, String name) {
        this.view.openPhoneEnteringScreen(email, password, name);
    }

    @Override
    public void unsubscribe() {
        // This calls the default unsubscribe inherited through the options contract's Presenter.
        RegistrationOptionsContract.Presenter.super.unsubscribe();
    }
}
