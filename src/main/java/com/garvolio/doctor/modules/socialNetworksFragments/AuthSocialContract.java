/*
 * Contract for social-network login: it reuses the base presenter and adds an Output callback that
 * receives the authorized user's id.
 */
package com.garvolio.doctor.modules.socialNetworksFragments;

import com.garvolio.doctor.modules.socialNetworksFragments.base.BaseSocialContract;

public interface AuthSocialContract {

    interface Presenter extends BaseSocialContract.Presenter {

        interface Output {
            void onUserAuthorizedWithSocialNetwork(String userId);
        }
    }
}
