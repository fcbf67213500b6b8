/*
 * Declares persisted app state: the last launch time and an intro-screen-shown flag.
 */
package com.garvolio.doctor.dataSources.dataSourceInterfaces;

public interface ILocalAppStateDataSource {
    void saveLastLaunchTime();

    long getLastLaunchTime();

    boolean isIntroScreenHasBeenShown();

    void setIntroScreenHasBeenShown();
}
