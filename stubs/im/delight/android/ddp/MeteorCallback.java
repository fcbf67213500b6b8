// Stand-in for the Android-DDP client library (im.delight.android.ddp), which is not served here:
// the callback the app registers to hear of connection state and collection data events.
package im.delight.android.ddp;

public interface MeteorCallback {
    void onConnect(boolean signedInAutomatically);

    void onDisconnect();

    void onException(Exception e);

    void onDataAdded(String collectionName, String documentID, String newValuesJson);

    void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson);

    void onDataRemoved(String collectionName, String documentID);
}
