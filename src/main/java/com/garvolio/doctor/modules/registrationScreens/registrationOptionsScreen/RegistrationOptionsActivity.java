/*
 * Builds the screen where a new user picks how to register: the registration button, a login link,
 * a user-agreement link and a social-login fragment. onCreate wires two presenters.
 * RegistrationOptionsPresenter drives this view, and RegistrationSocialPresenter drives the
 * fragment tagged "social_fragment" and reports back through the first presenter. Button clicks go
 * to the presenter, which calls back one of the open* methods, and each of those starts another
 * activity. The presenter field is filled only by setPresenter, which the presenter constructor
 * calls, so it must be created before subscribe or any click.
 */
package com.garvolio.doctor.modules.registrationScreens.registrationOptionsScreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.components.BaseActivity;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.loginScreen.LoginActivity;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.registrationScreens.phoneEnteringScreen.PhoneEnteringActivity;
import com.garvolio.doctor.modules.registrationScreens.registrationOptionsScreen.social.RegistrationSocialPresenter;
import com.garvolio.doctor.modules.registrationScreens.registrationScreen.RegistrationActivity;
import com.garvolio.doctor.modules.socialNetworksFragments.RegSocialFragment;
import com.garvolio.doctor.modules.userAgreementScreen.UserAgreementActivity;

public class RegistrationOptionsActivity extends BaseActivity implements RegistrationOptionsContract.View {
    private View btnRegistration;
    private View btnLogin;
    private View btnUserAgreement;
    private RegistrationOptionsContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_options);
        initUI();
        RegistrationOptionsPresenter registrationOptionsPresenter = new RegistrationOptionsPresenter(this, Injection.provideAnalyticsRepository());
        // The layout must hold a fragment with this tag. The social presenter's constructor calls
        // setPresenter on it, so a null here fails at construction.
        RegSocialFragment fragment = (RegSocialFragment) getSupportFragmentManager().findFragmentByTag("social_fragment");
        // This presenter is not stored here. Its constructor registers it with the fragment, and
        // registrationOptionsPresenter becomes its Output for login results.
        new RegistrationSocialPresenter(fragment, registrationOptionsPresenter, Injection.provideUserRepository(AppContext.getInstance()), Injection.provideAnalyticsRepository());
        presenter.subscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("SocialIntegrationMain.SOCIAL_NETWORK_TAG");
        // This passes the result on to the fragment found under this tag, if there is one. When no
        // fragment matches, the result is dropped.
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(RegistrationOptionsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openRegistrationScreen() {
        startActivity(new Intent(this, RegistrationActivity.class));
    }

    @Override
    public void openLoginScreen() {
        Intent intent = new Intent(this, LoginActivity.class);
        // If LoginActivity is already in the back stack, the activities above it are cleared and
        // that instance is reused instead of a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void openUserAgreementScreen() {
        startActivity(new Intent(this, UserAgreementActivity.class));
    }

    @Override
    public void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // The task is cleared, so pressing Back from the main screen cannot return to the
        // registration screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void openPhoneEnteringScreen(String email, String password, String name) {
        Intent intent = new Intent(this, PhoneEnteringActivity.class);
        // Only the email and first name go into the User. The password travels as a separate extra
        // under its own key.
        User user = new User();
        user.setEmail(email);
        user.setFirstName(name);
        intent.putExtra("KEY_INTENT_USER", user);
        intent.putExtra("KEY_INTENT_PASSWORD", password);
        startActivity(intent);
    }

    /**
     * This must run after setContentView. Before that, findViewById finds nothing, and
     * setOnClickListener would throw on null.
     */
    private void initUI() {
        this.btnRegistration = findViewById(R.id.btn_registration);
        this.btnLogin = findViewById(R.id.tv_login);
        this.btnUserAgreement = findViewById(R.id.tv_user_agreement);

        this.btnRegistration.setOnClickListener(btnRegistrationClickListener);
        this.btnLogin.setOnClickListener(btnLoginClickListener);
        this.btnUserAgreement.setOnClickListener(btnUserAgreementClickListener);
    }

    /**
     * Field initializers run at construction, before onCreate, so these listeners exist when
     * initUI attaches them. The presenter is read only at click time.
     */
    private View.OnClickListener btnRegistrationClickListener = view -> {
        presenter.onBtnRegistrationClicked();
    };

    private View.OnClickListener btnLoginClickListener = view -> {
        presenter.onBtnLoginClicked();
    };

    private View.OnClickListener btnUserAgreementClickListener = view -> {
        presenter.onBtnUserAgreementClicked();
    };
}
