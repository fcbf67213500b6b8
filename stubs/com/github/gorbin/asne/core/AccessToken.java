/*
 * Stand-in for ASNE's AccessToken: the token of a signed-in network session.
 */
package com.github.gorbin.asne.core;

public class AccessToken {
    public String token;

    public AccessToken(String token) {
        this.token = token;
    }
}
