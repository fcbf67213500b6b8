/*
 * Declares one measurement: current internet speed, emitted as kilobits per second.
 */
package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import rx.Observable;

public interface INetworkDataSource {
    Observable<Integer> getInternetSpeedInKilobitsPerSecond();
}
