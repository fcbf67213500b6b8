/*
 * Stand-in for the Ivengo ads SDK (com.ivengo.ads.Interstitial), which cannot be had here: a plain
 * stand-in that fetches nothing; every request answers "no ad" through the listener, later on the
 * main looper.
 */
package com.ivengo.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Interstitial {

    private InterstitialListener interstitialListener;

    public Interstitial(AdType adType) {
    }

    public void setInterstitialListener(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void loadRequest(Request request) {
        new Handler(Looper.getMainLooper()).post(
                () -> interstitialListener.onInterstitialFailWithError(this, Error.NO_AD));
    }

    /**
     * Never reached here, since no ad is ever received; shows nothing.
     */
    public void showFromActivity(Activity activity) {
    }
}
