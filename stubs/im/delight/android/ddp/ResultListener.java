// Stand-in for the Android-DDP client library (im.delight.android.ddp), which is not served here:
// the listener of one method call's result (JSON) or error (error code, reason, details).
package im.delight.android.ddp;

public interface ResultListener {
    void onSuccess(String result);

    void onError(String error, String reason, String details);
}
