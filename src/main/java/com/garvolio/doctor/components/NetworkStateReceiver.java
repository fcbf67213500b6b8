/*
 * A broadcast receiver that, on each connectivity broadcast, works out whether an active network
 * is connected. It then calls networkAvailable or networkUnavailable on every registered listener,
 * even if the state has not changed. Listeners are kept in a plain list, so adding one twice makes
 * it called twice, and removeListener drops one occurrence.
 */
package com.garvolio.doctor.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners whether the device has a connection each time connectivity changes.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private final List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network counts as unavailable, and so does a network that exists but is
        // not connected.
        boolean available = networkInfo != null && networkInfo.isConnected();

        // Iterating over a copy lets a listener add or remove listeners from inside its own
        // callback.
        for (NetworkStateReceiverListener listener : new ArrayList<>(listeners)) {
            if (available) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
