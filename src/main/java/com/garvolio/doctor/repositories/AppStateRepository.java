/*
 * Single shared wrapper over the local app-state source. It forwards the last launch time and
 * intro-shown calls one to one and adds no state of its own.
 */
package com.garvolio.doctor.repositories;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.ILocalAppStateDataSource;

/**
 * A repository which is intended to control access to the app's own state through
 * localAppStateDataSource
 */
public class AppStateRepository implements ILocalAppStateDataSource {

    private static AppStateRepository instance = null;

    private ILocalAppStateDataSource localAppStateDataSource;

    /**
     * The first call fixes the data source; later calls return that instance whatever they pass.
     */
    public static AppStateRepository getInstance(ILocalAppStateDataSource localAppStateDataSource) {
        if (instance == null) {
            instance = new AppStateRepository(localAppStateDataSource);
        }
        return instance;
    }

    private AppStateRepository(ILocalAppStateDataSource localAppStateDataSource) {
        this.localAppStateDataSource = localAppStateDataSource;
    }

    @Override
    public void saveLastLaunchTime() {
        localAppStateDataSource.saveLastLaunchTime();
    }

    @Override
    public long getLastLaunchTime() {
        return localAppStateDataSource.getLastLaunchTime();
    }

    @Override
    public boolean isIntroScreenHasBeenShown() {
        return localAppStateDataSource.isIntroScreenHasBeenShown();
    }

    /**
     * Takes no argument, so through this interface the flag can only be set, never cleared.
     */
    @Override
    public void setIntroScreenHasBeenShown() {
        localAppStateDataSource.setIntroScreenHasBeenShown();
    }
}
