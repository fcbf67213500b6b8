// Stand-in for the QuickBlox SDK (com.quickblox.core.QBEntityCallback), which is not served.
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;

/**
 * Answer of an asynchronous QuickBlox request.
 */
public interface QBEntityCallback<T> {
    void onSuccess(T result, Bundle params);

    void onError(QBResponseException e);
}
