/*
 * Validates an email and asks the user repository to reset the forgotten password, mapping each
 * outcome to a view call. Empty input and input the helper rejects are reported without calling
 * the repository. A repository error whose message is exactly "User not found" shows that error,
 * and any other error shows the unknown error.
 */
package com.garvolio.doctor.modules.passwordRecovering;

import com.garvolio.doctor.helpers.ValidationHelper;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.UserRepository;

public class PasswordRecoveringPresenter implements PasswordRecoveringContract.Presenter {

    private PasswordRecoveringContract.View view;
    private UserRepository userRepository;
    private AnalyticsRepository analyticsRepository;

    public PasswordRecoveringPresenter(PasswordRecoveringContract.View view,
                                       UserRepository userRepository,
                                       AnalyticsRepository analyticsRepository) {
        this.view = view;
        this.userRepository = userRepository;
        this.analyticsRepository = analyticsRepository;
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    /**
     * The checks run in order, so "" shows the empty-field error and never reaches the email
     * helper.
     */
    @Override
    public void onBtnSentClicked(String email) {
        if (email.isEmpty()) {
            view.showEtEmailErrorEmailIsEmpty();
        } else if (!ValidationHelper.isEmailValid(email)) {
            view.showEtEmailErrorIncorrectEmail();
        } else {
            // The subscription is not kept, so this presenter never cancels the request once it
            // starts.
            userRepository.resetForgottenPassword(email)
                    .subscribe(aVoid -> view.openActionSuccessScreen(), throwable -> {
                        // Putting the constant first means a null message falls through to the
                        // unknown error instead of throwing.
                        if ("User not found".equals(throwable.getMessage())) {
                            view.showErrorUserNotFound();
                        } else {
                            view.showUnknownError();
                        }
                    });
        }
        // This runs after every branch, so the event is logged on each click, including when the
        // input is rejected.
        analyticsRepository.logEvent("Remind_Password_Send");
    }

    @Override
    public void onViewFocused() {
        // Called when the field gains focus, clearing any error style an earlier send left on it.
        view.setInputNormalStyle();
    }
}
