/*
 * Validates the registration form and decides what the view shows. onBtnNextClicked checks the
 * inputs in a fixed order and reports only the first failure, on its own field. When every check
 * passes, it asks the UserRepository whether the email is unused. If it is, it builds a User
 * holding just the email and sends it with the password to the next screen. onViewFocused clears
 * the error of the field just entered and logs one analytics event for that field.
 */
package com.garvolio.doctor.modules.registrationScreens.registrationScreen;

import com.garvolio.doctor.R;
import com.garvolio.doctor.helpers.ValidationHelper;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.UserRepository;

public class RegistrationPresenter implements RegistrationContract.Presenter {

  private RegistrationContract.View view;
  private UserRepository userRepository;
  private AnalyticsRepository analyticsRepository;

  public RegistrationPresenter(RegistrationContract.View view, UserRepository userRepository,
      AnalyticsRepository analyticsRepository) {
    this.view = view;
    this.userRepository = userRepository;
    this.analyticsRepository = analyticsRepository;

    view.setPresenter(this);
  }

  @Override
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {
    RegistrationContract.Presenter.super.unsubscribe();
  }

  @Override
  public void onBtnNextClicked(String email, String password,
      String repeatedPassword) {
    // The match is checked before the length: password "abc" repeated as "abd" gets the repetition
    // error on the repeat field. "abc" repeated as "abc" passes the match and then fails the
    // 6-character minimum on the password field.
    if (email.isEmpty()) {
      view.showInputError(R.id.til_email, R.id.et_email, R.string.field_email_is_empty);
    } else if (!ValidationHelper.isEmailValid(email)) {
      view.showInputError(R.id.til_email, R.id.et_email, R.string.field_email_incorrect);
    } else if (password.isEmpty()) {
      view.showInputError(R.id.til_password, R.id.et_password, R.string.field_password_is_empty);
    } else if (repeatedPassword.isEmpty()) {
      view.showInputError(R.id.til_repeat_password, R.id.et_repeat_password,
          R.string.field_repeat_password_is_empty);
    } else if (!password.equals(repeatedPassword)) {
      view.showInputError(R.id.til_repeat_password, R.id.et_repeat_password,
          R.string.field_repeat_password_incorrect_repetition);
    } else if (password.length() < 6) {
      view.showInputError(R.id.til_password, R.id.et_password, R.string.field_password_is_too_short);
    } else {
      handleEmailUniqueness(email, password);
    }
  }

  @Override
  public void onViewFocused(int viewId) {
    // Ids other than the three inputs have no effect; an event is logged on each focus gain,
    // whatever the field holds.
    switch (viewId) {
      case R.id.et_email:
        view.hideInputError(R.id.til_email, R.id.et_email);
        analyticsRepository.logEvent("Signup_Screen_email_filled");
        break;
      case R.id.et_password:
        view.hideInputError(R.id.til_password, R.id.et_password);
        analyticsRepository.logEvent("Signup_Screen_pass_filled");

        break;
      case R.id.et_repeat_password:
        view.hideInputError(R.id.til_repeat_password, R.id.et_repeat_password);
        analyticsRepository.logEvent("Signup_Screen_pass2_filled");

        break;
    }
  }

  /**
   * The answer comes through the subscribe callbacks. A repository error shows the throwable's
   * localized message on the email field, the same field used for email errors.
   */
  private void handleEmailUniqueness(String email, String password) {
    userRepository.isEmailUnique(email)
        .subscribe((isUnique) -> {
          if (isUnique) {
            User user = new User();
            user.setEmail(email);
            view.openNameEnteringScreen(user, password);
          } else {
            view.showInputError(R.id.til_email, R.id.et_email, R.string.field_email_already_taken);
          }
        }, (throwable) -> {
          view.showInputError(R.id.til_email, R.id.et_email, throwable.getLocalizedMessage());
          throwable.printStackTrace();
        });
  }
}
