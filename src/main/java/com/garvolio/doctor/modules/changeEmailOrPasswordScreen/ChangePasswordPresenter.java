/*
 * Validates the three passwords entered on the change-password screen and, when all checks pass,
 * asks the user repository to change the password for the stored user id. The result is turned
 * into view commands: closing the screen and logging an analytics event on success, or showing the
 * failure message on the current password field. The request's subscription is kept so unsubscribe
 * can cancel it.
 */
package com.garvolio.doctor.modules.changeEmailOrPasswordScreen;

import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.UserRepository;

import rx.Subscription;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private ChangePasswordContract.View view;
    private UserRepository userRepository;
    private AnalyticsRepository analyticsRepository;
    /**
     * Null until the first submission that passes validation.
     */
    private Subscription changePasswordSubscription;

    public ChangePasswordPresenter(ChangePasswordContract.View view,
                                   UserRepository userRepository,
                                   AnalyticsRepository analyticsRepository) {
        this.view = view;
        this.userRepository = userRepository;
        this.analyticsRepository = analyticsRepository;

        // Registers itself with the view, which is how the activity gets its presenter reference.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onBtnDoneClicked(String password, String newPassword, String repeatedPassword) {
        // Checks run in a fixed order and only the first failure is shown, for example, all fields
        // filled with new "abc12" and repeat "abc13" reports too short, not a mismatch.
        if (password.isEmpty()) {
            view.showErrorPasswordIsEmpty();
        } else if (newPassword.isEmpty()) {
            view.showErrorNewPasswordIsEmpty();
        } else if (repeatedPassword.isEmpty()) {
            view.showErrorRepeatPasswordIsEmpty();
        } else if (newPassword.length() < 6) {
            view.showErrorNewPasswordIsTooShort();
        } else if (!newPassword.equals(repeatedPassword)) {
            view.showErrorPasswordRepeatedWrong();
        } else {
            changePasswordSubscription = userRepository.changePassword(userRepository.getUserId(), password, newPassword)
                    .subscribe(response -> {
                        view.closeScreen();
                        // The event is logged only after the screen has been told to close.
                        analyticsRepository.logEvent("Profile_password_replaced");
                    }, throwable -> {
                        view.showErrorWrongPassword(throwable.getLocalizedMessage());
                        throwable.printStackTrace();
                    });
        }
    }

    @Override
    public void unsubscribe() {
        // The null check covers a screen closed before any valid submission.
        if (changePasswordSubscription != null) {
            changePasswordSubscription.unsubscribe();
        }
    }

    @Override
    public void onEtPasswordFocused() {
        view.setEtPasswordNormalStyle();
    }

    @Override
    public void onEtNewPasswordFocused() {
        view.setEtNewPasswordNormalStyle();
    }

    @Override
    public void onEtRepeatPasswordFocused() {
        view.setEtRepeatPasswordNormalStyle();
    }
}
