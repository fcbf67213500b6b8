/*
 * Stand-in for ASNE's detailed-person listener (see SocialNetwork for what the stand-in does).
 */
package com.github.gorbin.asne.core.listener;

import com.github.gorbin.asne.core.listener.base.SocialNetworkListener;
import com.github.gorbin.asne.core.persons.SocialPerson;

public interface OnRequestDetailedSocialPersonCompleteListener extends SocialNetworkListener {
    void onRequestDetailedSocialPersonSuccess(int socialNetworkID, SocialPerson socialPerson);
}
