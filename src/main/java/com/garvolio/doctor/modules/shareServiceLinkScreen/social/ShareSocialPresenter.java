/*
 * Drives the share screen. subscribe initializes the view's social networks. A network button
 * leads either to login or to a profile request, and once profile info arrives the view is asked
 * to post a fixed app link with a localized title. Success is passed on to Output, failure is
 * shown as a message, and close opens the main screen. The constructor registers itself with the
 * view, so the view has its presenter as soon as construction ends.
 */
package com.garvolio.doctor.modules.shareServiceLinkScreen.social;

import com.github.gorbin.asne.core.persons.SocialPerson;
import com.github.gorbin.asne.vk.VkSocialNetwork;
import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.repositories.AnalyticsRepository;

public class ShareSocialPresenter implements ShareSocialContract.Presenter {

    protected ShareSocialContract.View view;
    private ShareSocialContract.Presenter.Output output;
    private AnalyticsRepository analyticsRepository;

    public ShareSocialPresenter(ShareSocialContract.View view,
                                ShareSocialContract.Presenter.Output output,
                                AnalyticsRepository analyticsRepository) {
        this.view = view;
        this.output = output;
        this.analyticsRepository = analyticsRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        view.initializeSocialNetworks();
    }

    @Override
    public void onSocialButtonClicked(int socialNetworkId, boolean isConnected, String token) {
        // Logged on every button press, before branching, whatever the network.
        analyticsRepository.logEvent("First_Screen_Login");
        // A connected network goes straight to profile info; otherwise login runs first and
        // onSocialNetworkLoggedIn continues the same chain.
        if (isConnected) {
            view.requestSocialPersonInfo(socialNetworkId);
        } else {
            view.requestSocialNetworkLogin(socialNetworkId);
        }
        // Analytics
        switch (socialNetworkId) {
            case VkSocialNetwork.ID:
                analyticsRepository.logEvent("Share_VK");
                break;
        }
    }

    @Override
    public void onSocialNetworkLoggedIn(int socialNetworkId, String token) {
        view.requestSocialPersonInfo(socialNetworkId);
    }

    @Override
    public void onSocialNetworkPersonInfoReceived(int socialNetworkId, String token, SocialPerson socialPerson) {
        // The token and person info are not used here; receiving them only signals that the user
        // can post.
        view.openShareDialog(
                socialNetworkId,
                AppContext.getInstance().getString(R.string.share_link_text),
                "https://telemed-app.example/"
        );
    }

    @Override
    public void onBtnCloseClicked() {
        view.openScreenMain();
    }

    @Override
    public void onLinkShared() {
        output.onLinkShared();
    }

    @Override
    public void onLinkSharingCancelled() {
        view.showMessage(AppContext.getInstance().getString(R.string.sharing_link_error));
    }

    @Override
    public void unsubscribe() {
        // No subscriptions of its own to release, so only the interface default runs.
        ShareSocialContract.Presenter.super.unsubscribe();
    }
}
