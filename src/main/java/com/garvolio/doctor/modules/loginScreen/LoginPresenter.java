/*
 * Checks the login form, runs login through the user repository and turns each outcome into a view
 * call, logging an analytics event for every button press. The constructor registers this
 * presenter with the view, and the login subscription is kept so unsubscribe can cancel it. As the
 * social login presenter's output, it also opens the main screen when a social login succeeds.
 */
package com.garvolio.doctor.modules.loginScreen;

import com.garvolio.doctor.R;
import com.garvolio.doctor.modules.socialNetworksFragments.AuthSocialContract;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.UserRepository;

import rx.Subscription;

public class LoginPresenter implements LoginContract.Presenter, AuthSocialContract.Presenter.Output {

  private LoginContract.View view;
  private UserRepository userRepository;
  private AnalyticsRepository analyticsRepository;
  private Subscription loginSubscription;

  public LoginPresenter(LoginContract.View view, UserRepository userRepository, AnalyticsRepository analyticsRepository) {
    this.view = view;
    this.userRepository = userRepository;
    this.analyticsRepository = analyticsRepository;
    // Registering here means the view can call the presenter as soon as construction returns.
    this.view.setPresenter(this);
  }

  @Override
  public void subscribe() {

  }

  @Override
  public void onBtnRegisterClicked() {
    view.openRegistrationOptionsScreen();
    analyticsRepository.logEvent("First_Screen_Signup");
  }

  @Override
  public void onBtnForgotPasswordClicked() {
    view.openPasswordRecoveringScreen();
    analyticsRepository.logEvent("First_Screen_Remind_Password");
  }

  @Override
  public void onBtnLoginClicked(String email, String password) {
    // Checks stop at the first empty field and email comes first, so with both fields empty only
    // the email error shows and no login starts.
    if (email.isEmpty()) {
      view.showInputError(R.id.til_email, R.id.et_email, R.string.field_email_is_empty);
    } else if (password.isEmpty()) {
      view.showInputError(R.id.til_password, R.id.et_password, R.string.field_password_is_empty);
    } else {
      login(email, password);
    }
    // Logged on every press, including ones that fail the empty checks.
    analyticsRepository.logEvent("First_Screen_Login");
  }

  @Override
  public void onViewFocused(int viewId) {
    // Ids other than the two inputs are ignored.
    switch (viewId) {
      case R.id.et_password:
        view.hideInputError(R.id.til_password, R.id.et_password);
        break;
      case R.id.et_email:
        view.hideInputError(R.id.til_email, R.id.et_email);
        break;
    }
  }

  @Override
  public void onUserAuthorizedWithSocialNetwork(String userId) {
    view.openMainScreen();
  }

  private void login(String email, String password) {
    // The subscription is kept so that unsubscribe cancels it if the screen closes before login
    // finishes.
    loginSubscription = userRepository.login(email, password)
      .subscribe(userId -> view.openMainScreen(), (error) -> {
        // The two known errors are matched by exact message text; any other failure is shown on
        // the password field with its own message.
        if ("User not found".equals(error.getMessage())) {
          view.showInputError(R.id.til_email, R.id.et_email, R.string.user_not_found);
        } else if ("Incorrect password".equals(error.getMessage())) {
          view.showInputError(R.id.til_password, R.id.et_password, R.string.incorrect_password);
        } else {
          view.showInputError(R.id.til_password, R.id.et_password, error.getLocalizedMessage());
        }
      });
  }

  @Override
  public void unsubscribe() {
    // Stays null until a press passes both empty checks and login starts.
    if (loginSubscription != null) {
      loginSubscription.unsubscribe();
    }
  }
}
