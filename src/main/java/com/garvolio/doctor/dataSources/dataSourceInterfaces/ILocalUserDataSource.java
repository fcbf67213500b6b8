/*
 * Declares locally kept user state: the saved user id and login check, the finished-consultation
 * count, and the app-rating prompt flags.
 */
package com.garvolio.doctor.dataSources.dataSourceInterfaces;

public interface ILocalUserDataSource {
    boolean shouldShowAppRatingScreen();
    void setWasInGooglePlay();
    boolean isUserLoggedIn();
    void saveUserId(String userId);
    String getUserId();
    void clearUserId();
    void increaseNumberOfFinishedConsultations();
    boolean wasInGooglePlay();
}
