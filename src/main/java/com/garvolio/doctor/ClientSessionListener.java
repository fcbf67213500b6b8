package com.garvolio.doctor;

/**
 * Told of the call session's events; actionType is one of the action names of QBRemoteDataSource.
 */
public interface ClientSessionListener {
    /**
     * Only the action name is passed; nothing else about the event reaches the listener.
     */
    void onActionMade(String actionType);
}
