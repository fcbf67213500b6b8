/*
 * Declares both sides of social sign-in. The view owns network setup, login and profile requests.
 * The presenter reacts to a button click, a completed login and a received profile, each keyed by
 * the network id.
 */
package com.garvolio.doctor.modules.socialNetworksFragments.base;

import com.github.gorbin.asne.core.persons.SocialPerson;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface BaseSocialContract {

    interface View<K extends Presenter> extends BaseView<K> {

        void initializeSocialNetworks();

        void requestSocialPersonInfo(int socialNetworkId);

        void showMessage(String message);

        void requestSocialNetworkLogin(int socialNetworkId);
    }

    interface Presenter extends BasePresenter {

        void onSocialButtonClicked(int socialNetworkId, boolean isNetworkLoggedIn, String accessToken);

        void onSocialNetworkLoggedIn(int socialNetworkId, String accessToken);

        void onSocialNetworkPersonInfoReceived(int socialNetworkId, String accessToken, SocialPerson socialPerson);
    }
}
