/*
 * Stand-in for ASNE (Android Social Networks Extension, com.github.gorbin.asne), which is not
 * served here: the error callback every ASNE request listener shares.
 */
package com.github.gorbin.asne.core.listener.base;

public interface SocialNetworkListener {
    void onError(int socialNetworkID, String requestID, String errorMessage, Object data);
}
