/*
 * Stand-in for the Ivengo ads SDK (com.ivengo.ads.Request), which cannot be had here: an ad request
 * without targeting parameters.
 */
package com.ivengo.ads;

public class Request {
}
