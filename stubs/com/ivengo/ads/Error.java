/*
 * Stand-in for the Ivengo ads SDK (com.ivengo.ads.Error), which cannot be had here: why a request
 * brought no ad.
 */
package com.ivengo.ads;

public enum Error {
    NO_AD
}
