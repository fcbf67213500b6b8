/*
 * Stand-in for ASNE's SocialNetwork (com.github.gorbin.asne.core), which is not served here.
 * Plain sign-in stand-in: no network SDK and no real account. A login answers through the
 * listener's onError, unless a test's own call set a signed-in person with
 * SocialNetwork.setSignedInPersonForTests(person) (null makes them refuse again; a test class
 * that sets one calls it with null in its @Before).
 * With a person set, login succeeds, the person requests return that person and a link post
 * succeeds. Every answer arrives later on the main looper, never inside the request call.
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

    public static final String REQUEST_LOGIN = "SocialNetwork.REQUEST_LOGIN";
    public static final String REQUEST_GET_DETAIL_PERSON = "SocialNetwork.REQUEST_GET_DETAIL_PERSON";
    public static final String REQUEST_POST_LINK = "SocialNetwork.REQUEST_POST_LINK";

    private static final String ERROR_NOT_SIGNED_IN = "Вход через социальную сеть недоступен";

    private static SocialPerson signedInPerson;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private OnLoginCompleteListener onLoginCompleteListener;
    private OnRequestSocialPersonCompleteListener onRequestCurrentPersonCompleteListener;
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

    public AccessToken getAccessToken() {
        return new AccessToken(connected ? "token-" + getID() : null);
    }

    public void setOnLoginCompleteListener(OnLoginCompleteListener listener) {
        onLoginCompleteListener = listener;
    }

    public void setOnRequestCurrentPersonCompleteListener(OnRequestSocialPersonCompleteListener listener) {
        onRequestCurrentPersonCompleteListener = listener;
    }

    public void setOnRequestDetailedSocialPersonCompleteListener(OnRequestDetailedSocialPersonCompleteListener listener) {
        onRequestDetailedSocialPersonCompleteListener = listener;
    }

    public void requestLogin(OnLoginCompleteListener listener) {
        final OnLoginCompleteListener target = listener != null ? listener : onLoginCompleteListener;
        handler.post(() -> {
            if (signedInPerson == null) {
                fail(target, REQUEST_LOGIN);
            } else {
                connected = true;
                if (target != null) target.onLoginSuccess(getID());
            }
        });
    }

    public void requestDetailedCurrentPerson() {
        handler.post(() -> {
            if (!connected || signedInPerson == null) {
                fail(onRequestDetailedSocialPersonCompleteListener, REQUEST_GET_DETAIL_PERSON);
            } else if (onRequestDetailedSocialPersonCompleteListener != null) {
                onRequestDetailedSocialPersonCompleteListener.onRequestDetailedSocialPersonSuccess(getID(), signedInPerson);
            }
        });
    }

    public void requestPostLink(Bundle bundle, String message, OnPostingCompleteListener listener) {
        handler.post(() -> {
            if (!connected || signedInPerson == null) {
                fail(listener, REQUEST_POST_LINK);
            } else if (listener != null) {
                listener.onPostSuccessfully(getID());
            }
        });
    }

    private void fail(SocialNetworkListener listener, String requestId) {
        if (listener != null) listener.onError(getID(), requestId, ERROR_NOT_SIGNED_IN, null);
    }
}
