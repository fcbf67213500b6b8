package com.garvolio.doctor.components;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * The application: a global context for the code that has no other, the foreground flag the
 * activities keep, and the connectivity receiver that feeds the network state listeners.
 */
public class AppContext extends Application {

    private static AppContext instance;

    private final NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();

    /**
     * The activities set this; the push service reads it to decide whether to post a notification.
     */
    private boolean inForeground;

    public static AppContext getInstance() {
        // This is null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered once for the life of the process; listeners join and leave through the
        // methods below.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    public void addNetworkStateListener(NetworkStateReceiver.NetworkStateReceiverListener listener) {
        networkStateReceiver.addListener(listener);
    }

    public void removeNetworkStateListener(NetworkStateReceiver.NetworkStateReceiverListener listener) {
        networkStateReceiver.removeListener(listener);
    }
}
