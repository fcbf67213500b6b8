/*
 * Turns a social network profile into an app login. When profile info arrives, the profile email
 * and id go to the user repository's login, and the resulting user id is reported through Output.
 * Facebook and VK are handled, with VK also logging success or failure analytics; any other
 * network id does nothing. The login subscription is kept so that unsubscribe can cancel a login
 * still in progress.
 */
package com.garvolio.doctor.modules.socialNetworksFragments;

import com.github.gorbin.asne.core.persons.SocialPerson;
import com.github.gorbin.asne.facebook.FacebookSocialNetwork;
import com.github.gorbin.asne.vk.VkSocialNetwork;
import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.modules.socialNetworksFragments.base.BaseAuthSocialPresenter;
import com.garvolio.doctor.modules.socialNetworksFragments.base.BaseSocialContract;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.UserRepository;

import rx.Subscription;
import rx.functions.Action0;

public class AuthSocialPresenter extends BaseAuthSocialPresenter implements AuthSocialContract.Presenter {

    private AuthSocialContract.Presenter.Output output;
    private UserRepository userRepository;
    private AnalyticsRepository analyticsRepository;
    /**
     * Holds only the latest login; a second profile callback overwrites it without cancelling the
     * earlier one.
     */
    private Subscription loginSubscription;

    public AuthSocialPresenter(BaseSocialContract.View view,
                               AuthSocialContract.Presenter.Output output,
                               UserRepository userRepository,
                               AnalyticsRepository analyticsRepository) {
        super(view, analyticsRepository);
        this.output = output;
        this.userRepository = userRepository;
        this.analyticsRepository = analyticsRepository;
        view.setPresenter(this);
    }

    @Override
    protected void onSocialNetworkPersonInfoReceived(int socialNetworkId, SocialPerson socialPerson) {
        switch (socialNetworkId) {
            case FacebookSocialNetwork.ID:
                // Facebook logins pass no-op actions, so they log no analytics.
                authorizeUser(socialPerson.email, socialPerson.id, () -> {}, () -> {});
                break;
            case VkSocialNetwork.ID:
                authorizeUser(
                        socialPerson.email,
                        socialPerson.id,
                        () -> analyticsRepository.logEvent("Login_VK_succeeded"),
                        () -> analyticsRepository.logEvent("Login_VK_failed")
                );
                break;

        }
    }

    private void authorizeUser(String email, String password, Action0 successLoginEvent, Action0 failedLoginEvent) {
        loginSubscription = userRepository.login(email, password)
                .subscribe(authorizedUserId -> {
                            // The analytics action runs before the user id is handed to Output.
                            successLoginEvent.call();
                            output.onUserAuthorizedWithSocialNetwork(authorizedUserId);
                        },
                        throwable -> {
                            failedLoginEvent.call();
                            throwable.printStackTrace();
                            // Only the exact message "User not found" maps to a localized string;
                            // any other error shows its own localized message unchanged.
                            if ("User not found".equals(throwable.getMessage())) {
                                view.showMessage(AppContext.getInstance().getString(R.string.user_not_found));
                            } else {
                                view.showMessage(throwable.getLocalizedMessage());
                            }
                        }
                );
    }

    @Override
    public void unsubscribe() {
        // Runs the interface default first, then cancels any pending login so its callbacks stop;
        // the field stays null until the first login starts.
        AuthSocialContract.Presenter.super.unsubscribe();
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
    }
}
