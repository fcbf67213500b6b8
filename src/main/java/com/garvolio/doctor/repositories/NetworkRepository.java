/*
 * Exposes the measured internet speed in kilobits per second by delegating to a network data
 * source held in a single shared instance.
 */
package com.garvolio.doctor.repositories;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.INetworkDataSource;

import rx.Observable;

/**
 * A repository which is intended to control access to network speed through
 * networkDataSource
 */

public class NetworkRepository implements INetworkDataSource {

    private static NetworkRepository instance = null;

    private INetworkDataSource networkDataSource = null;

    private NetworkRepository(INetworkDataSource networkDataSource) {
        this.networkDataSource = networkDataSource;
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their argument.
     */
    public static NetworkRepository getInstance(INetworkDataSource networkDataSource) {
        if (instance == null) {
            instance = new NetworkRepository(networkDataSource);
        }
        return instance;
    }

    /**
     * Returns the source's observable unchanged, so timing and errors come from the data source.
     */
    @Override
    public Observable<Integer> getInternetSpeedInKilobitsPerSecond() {
        return networkDataSource.getInternetSpeedInKilobitsPerSecond();
    }

}
