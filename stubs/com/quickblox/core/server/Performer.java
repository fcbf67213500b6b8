// Stand-in for the QuickBlox SDK (com.quickblox.core.server.Performer), which is not served.
package com.quickblox.core.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

/**
 * A request made in-process; its answer reaches the callback later, on the main looper.
 */
public abstract class Performer<T> {

    /**
     * Works out the answer, or throws the server's error.
     */
    protected abstract T perform() throws QBResponseException;

    public void performAsync(QBEntityCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            T result;
            try {
                // perform() runs on the main thread here, unlike QuickBlox, which does the request
                // off it.
                result = perform();
            } catch (QBResponseException e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(result, new Bundle());
        });
    }
}
