/*
 * Stand-in for ASNE's SocialNetwork (com.github.gorbin.asne.core), which is not served here.
 * Plain sign-in stand-in: no network SDK and no real account. A login answers through the
 * listener's onError, unless a test's own call set a signed-in person with
 * SocialNetwork.setSignedInPersonForTests(person) (null makes them refuse again, as the tests'
 * reset does). With a person set, login succeeds; once logged in, the detailed-person request
 * returns that person and a link post succeeds. Every answer arrives later on the main looper,
 * never inside the request call.
 */
package com.github.gorbin.asne.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.github.gorbin.asne.core.listener.OnLoginCompleteListener;
import com.github.gorbin.asne.core.listener.OnPostingCompleteListener;
import com.github.gorbin.asne.core.listener.OnRequestDetailedSocialPersonCompleteListener;
import com.github.gorbin.asne.core.listener.OnRequestSocialPersonCompleteListener;
import com.github.gorbin.asne.core.listener.base.SocialNetworkListener;
import com.github.gorbin.asne.core.persons.SocialPerson;

public abstract class SocialNetwork {

    private static final String ERROR_NOT_SIGNED_IN = "Вход через социальную сеть недоступен";

    private static SocialPerson signedInPerson;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private OnRequestDetailedSocialPersonCompleteListener onRequestDetailedSocialPersonCompleteListener;

    /**
     * Test-only entry: the person every network signs in as from now on; null makes them refuse.
     */
    public static void setSignedInPersonForTests(SocialPerson person) {
        signedInPerson = person;
    }

    public abstract int getID();

    public boolean isConnected() {
        return connected;
    }

    public void logout() {
        connected = false;
    }

    /**
     * Asked for only while connected.
     */
    public AccessToken getAccessToken() {
        return new AccessToken("token-" + getID());
    }

    /**
     * Not kept: the app hands its login listener to requestLogin itself.
     */
    public void setOnLoginCompleteListener(OnLoginCompleteListener listener) {
    }

    /**
     * Not kept: the app requests only the detailed person.
     */
    public void setOnRequestCurrentPersonCompleteListener(OnRequestSocialPersonCompleteListener listener) {
    }

    public void setOnRequestDetailedSocialPersonCompleteListener(OnRequestDetailedSocialPersonCompleteListener listener) {
        onRequestDetailedSocialPersonCompleteListener = listener;
    }

    public void requestLogin(OnLoginCompleteListener listener) {
        handler.post(() -> {
            if (signedInPerson == null) {
                fail(listener);
            } else {
                connected = true;
                listener.onLoginSuccess(getID());
            }
        });
    }

    public void requestDetailedCurrentPerson() {
        handler.post(() -> {
            if (!connected) {
                fail(onRequestDetailedSocialPersonCompleteListener);
            } else {
                onRequestDetailedSocialPersonCompleteListener.onRequestDetailedSocialPersonSuccess(getID(), signedInPerson);
            }
        });
    }

    public void requestPostLink(Bundle bundle, String message, OnPostingCompleteListener listener) {
        handler.post(() -> {
            if (!connected) {
                fail(listener);
            } else {
                listener.onPostSuccessfully(getID());
            }
        });
    }

    private void fail(SocialNetworkListener listener) {
        listener.onError(getID(), null, ERROR_NOT_SIGNED_IN, null);
    }
}
