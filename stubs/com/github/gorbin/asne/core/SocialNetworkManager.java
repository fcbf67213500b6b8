/*
 * Stand-in for ASNE's SocialNetworkManager: the headless fragment that holds the networks and
 * reports them initialized once it is created (see SocialNetwork for what the networks do).
 */
package com.github.gorbin.asne.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SocialNetworkManager extends Fragment {

    private final List<SocialNetwork> socialNetworks = new ArrayList<>();
    private OnInitializationCompleteListener onInitializationCompleteListener;

    public interface OnInitializationCompleteListener {
        void onSocialNetworkManagerInitialized();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onInitializationCompleteListener != null) {
            onInitializationCompleteListener.onSocialNetworkManagerInitialized();
        }
    }

    public void addSocialNetwork(SocialNetwork socialNetwork) {
        socialNetworks.add(socialNetwork);
    }

    public SocialNetwork getSocialNetwork(int id) {
        for (SocialNetwork socialNetwork : socialNetworks) {
            if (socialNetwork.getID() == id) return socialNetwork;
        }
        return null;
    }

    public List<SocialNetwork> getInitializedSocialNetworks() {
        return socialNetworks;
    }

    public void setOnInitializationCompleteListener(OnInitializationCompleteListener listener) {
        onInitializationCompleteListener = listener;
    }
}
