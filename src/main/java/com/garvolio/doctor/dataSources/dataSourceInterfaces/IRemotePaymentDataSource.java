/*
 * Declares package and payment operations: streaming Package changes, reading the cached packages
 * and applying a client package. In the promo-code calls, checkPromoCode takes a package id and
 * applyDiscount takes the code.
 */
package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import com.garvolio.doctor.models.Package;

import java.util.Collection;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public interface IRemotePaymentDataSource {
    Observable<Package> packageChangesListener();
    Subscription subscribeOnPackageChanges(Subscriber<Package> observer);
    Collection<Package> getCachedPackages();

    Completable applyClientPackage(Package clientPackage);

    Observable<String> checkPromoCode(int packageId);

    Observable<Integer> applyDiscount(String promoCode);
}
