/*
 * Finishes registration after the base social presenter receives a social-network profile. It
 * first tries to log in with the profile's email and id. On success it tells the Output, and the
 * host navigates. If the failure message is "User not found", it checks whether the email is free:
 * if so it hands off to the phone-entering step, if not it shows an "email taken" message. Any
 * other error is shown through the view.
 */
package com.garvolio.doctor.modules.registrationScreens.registrationOptionsScreen.social;

import com.github.gorbin.asne.core.persons.SocialPerson;
import com.github.gorbin.asne.facebook.FacebookSocialNetwork;
import com.github.gorbin.asne.vk.VkSocialNetwork;
import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.modules.socialNetworksFragments.base.BaseAuthSocialPresenter;
import com.garvolio.doctor.modules.socialNetworksFragments.base.BaseSocialContract;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.UserRepository;

import rx.functions.Action0;

public class RegistrationSocialPresenter extends BaseAuthSocialPresenter implements RegistrationSocialContract.Presenter {
    private UserRepository userRepository;
    private RegistrationSocialContract.Presenter.Output output;

    public RegistrationSocialPresenter(BaseSocialContract.View view,
                                       RegistrationSocialContract.Presenter.Output output,
                                       UserRepository userRepository,
                                       AnalyticsRepository analyticsRepository) {
        super(view, analyticsRepository);
        this.output = output;
        this.userRepository = userRepository;
        view.setPresenter(this);
    }

    @Override
    protected void onSocialNetworkPersonInfoReceived(int socialNetworkId, SocialPerson socialPerson) {
        // Network ids other than Facebook and VK match no case, so no login is tried for them.
        switch (socialNetworkId) {
            case FacebookSocialNetwork.ID: {
                // The empty actions mean Facebook attempts log no analytics events.
                authorizeUser(socialPerson, () -> {}, () -> {});
                break;
            }
            // VKontakte
            case VkSocialNetwork.ID: {
                authorizeUser(socialPerson, () -> {
                    analyticsRepository.logEvent("Signup_VK_succeeded");
                }, () -> {
                    analyticsRepository.logEvent("Signup_VK_failed");
                });
                break;
            }
        }
    }

    private void authorizeUser(final SocialPerson socialPerson, Action0 successLoginEvent, Action0 failedLoginEvent) {
        // The profile's email and social id are the two login arguments.
        userRepository.login(socialPerson.email, socialPerson.id).subscribe(userId -> {
            // The success event is logged before the Output is notified, so it comes before
            // navigation.
            successLoginEvent.call();
            output.onUserAuthorizedWithSocialNetwork(userId);
        }, throwable -> {
            // The failure event fires for every error, including "User not found", which may still
            // go on to a signup.
            failedLoginEvent.call();
            throwable.printStackTrace();
            // The match is exact and case-sensitive. Putting the literal first keeps a null
            // message from throwing; a null simply takes the else branch.
            if ("User not found".equals(throwable.getMessage())) {
                handleEmailUniqueness(socialPerson);
            } else {
                view.showMessage(throwable.getLocalizedMessage());
            }
        });
    }

    private void handleEmailUniqueness(SocialPerson socialPerson) {
        userRepository.isEmailUnique(socialPerson.email).subscribe(isUnique -> {
            if (isUnique) {
                // The social id is passed in the password position and the profile name as the
                // first name.
                output.openPhoneEnteringScreen(socialPerson.email, socialPerson.id, socialPerson.name);
            } else {
                // The message is read from app resources through the application context, not the
                // view's context.
                view.showMessage(AppContext.getInstance().getString(R.string.field_email_already_taken));
            }
        }, throwable -> {
            view.showMessage(throwable.getLocalizedMessage());
            throwable.printStackTrace();
        });
    }

    @Override
    public void unsubscribe() {
        RegistrationSocialContract.Presenter.super.unsubscribe();
    }
}
