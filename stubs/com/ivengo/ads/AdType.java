/*
 * Stand-in for the Ivengo ads SDK (com.ivengo.ads.AdType), which cannot be had here: the ad formats
 * the app asks for.
 */
package com.ivengo.ads;

public enum AdType {
    BANNER_FULLSCREEN
}
