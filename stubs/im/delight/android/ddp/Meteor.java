// Stand-in for the Android-DDP client library (im.delight.android.ddp), which is not served here:
// a DDP connection that talks in-process to com.garvolio.doctor.backend.Backend, the small working
// replacement of the app's Meteor server. Like the real client it reports everything later on the
// main looper, never inside addCallback, subscribe or call.
package im.delight.android.ddp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvolio.doctor.backend.Backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Meteor {
    private static int lastSubscriptionNumber = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MeteorCallback> callbacks = new ArrayList<>();
    /** Open subscriptions by id: name and parameters. Read by the backend. */
    public final Map<String, Object[]> subscriptions = new LinkedHashMap<>();
    /** The documents this connection has been sent, by collection and id. Kept by the backend. */
    public final Map<String, Map<String, Object>> view = new LinkedHashMap<>();
    /** The logged-in user's id, or null. Set by the backend. */
    public String userId;

    /**
     * Both arguments are ignored: the real client connects to serverUri, while this one reaches
     * only the in-process Backend.
     */
    public Meteor(Context context, String serverUri) {
    }

    /** Opens this connection to the in-process backend. */
    public void connect() {
        Backend.get().connect(this);
    }

    public void addCallback(MeteorCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(MeteorCallback callback) {
        callbacks.remove(callback);
    }

    /** The callbacks registered now, for the backend to report to. */
    public List<MeteorCallback> getCallbacks() {
        return new ArrayList<>(callbacks);
    }

    public String subscribe(String subscriptionName, Object... params) {
        final String subscriptionId = "sub" + (++lastSubscriptionNumber);
        final Object[] nameAndParams = new Object[params.length + 1];
        nameAndParams[0] = subscriptionName;
        System.arraycopy(params, 0, nameAndParams, 1, params.length);
        handler.post(() -> {
            subscriptions.put(subscriptionId, nameAndParams);
            Backend.get().sync();
        });
        return subscriptionId;
    }

    public void unsubscribe(String subscriptionId) {
        handler.post(() -> {
            subscriptions.remove(subscriptionId);
            Backend.get().sync();
        });
    }

    public void call(String methodName, Object[] params, ResultListener listener) {
        handler.post(() -> Backend.get().call(this, methodName, params, listener));
    }

    public void loginWithEmail(String email, String password, ResultListener listener) {
        call("login", new Object[]{email, password}, listener);
    }

    public void logout(ResultListener listener) {
        call("logout", new Object[]{}, listener);
    }
}
