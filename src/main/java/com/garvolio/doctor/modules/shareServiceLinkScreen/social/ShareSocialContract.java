/*
 * Defines the share screen's contract: the presenter handles close, share success and share
 * failure and reports success through Output, while the view can open the main screen or post a
 * titled link to a social network.
 */
package com.garvolio.doctor.modules.shareServiceLinkScreen.social;

import com.garvolio.doctor.modules.socialNetworksFragments.base.BaseSocialContract;

public interface ShareSocialContract {

    interface Presenter extends BaseSocialContract.Presenter {

        void onBtnCloseClicked();

        void onLinkShared();

        void onLinkSharingCancelled();

        interface Output {
            void onLinkShared();
        }
    }

    interface View extends BaseSocialContract.View<Presenter> {

        void openScreenMain();

        void openShareDialog(int socialNetworkId, String title, String link);
    }
}
