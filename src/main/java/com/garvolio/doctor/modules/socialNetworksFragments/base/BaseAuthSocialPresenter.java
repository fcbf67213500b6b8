/*
 * Abstract presenter for social sign-in, bound to its view in the constructor. subscribe asks the
 * view to set up the networks. A button click becomes either a login request or a profile request,
 * and a finished login leads to a profile request too. The received profile reaches subclasses
 * through the two-argument hook, without the access token.
 */
package com.garvolio.doctor.modules.socialNetworksFragments.base;

import com.github.gorbin.asne.core.persons.SocialPerson;
import com.github.gorbin.asne.vk.VkSocialNetwork;
import com.garvolio.doctor.repositories.AnalyticsRepository;

public abstract class BaseAuthSocialPresenter implements BaseSocialContract.Presenter {

    protected BaseSocialContract.View view;
    protected AnalyticsRepository analyticsRepository;

    /**
     * The constructor registers itself with the view, so the view's presenter field is set before
     * anything calls subscribe.
     */
    public BaseAuthSocialPresenter(BaseSocialContract.View view, AnalyticsRepository analyticsRepository) {
        this.view=view;
        this.analyticsRepository=analyticsRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        view.initializeSocialNetworks();
    }

    @Override
    public void onSocialButtonClicked(int socialNetworkId, boolean isNetworkLoggedIn, String accessToken) {
        // A connected network skips login and fetches the profile at once; otherwise login runs
        // first and onSocialNetworkLoggedIn continues the same path.
        if (isNetworkLoggedIn) {
            view.requestSocialPersonInfo(socialNetworkId);
        } else {
            view.requestSocialNetworkLogin(socialNetworkId);
        }
        // 5 is the VK network id
        if (socialNetworkId == VkSocialNetwork.ID) {
            analyticsRepository.logEvent("Signup_Screen_Signup_VK");
        }
    }

    @Override
    public void onSocialNetworkLoggedIn(int socialNetworkId, String accessToken) {
        view.requestSocialPersonInfo(socialNetworkId);
    }

    @Override
    public void onSocialNetworkPersonInfoReceived(int socialNetworkId, String accessToken, SocialPerson socialPerson) {
        // The token is dropped here, so subclasses see only the network id and the person.
        onSocialNetworkPersonInfoReceived(socialNetworkId,socialPerson);
    }

    protected abstract void onSocialNetworkPersonInfoReceived(int socialNetworkId, SocialPerson socialPerson);

}
