/*
 * Forwards promo-code and package operations to the remote payment data source and turns its live
 * package updates into a shared stream. The constructor subscribes to the remote source through
 * subscribeToPackages, then connects a published stream whose emitter is reached through
 * packageChangedCallback. subscribeOnPackageChanges gives each caller the currently cached
 * packages first and then live updates. It resubscribes to the remote source when that cache is
 * empty.
 */
package com.garvolio.doctor.repositories;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemotePaymentDataSource;
import com.garvolio.doctor.models.Package;

import java.util.Collection;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.observables.ConnectableObservable;

/**
 * A repository which is intended to control access to payment through
 * remotePaymentDataSource
 */

public class PaymentRepository implements IRemotePaymentDataSource {

    interface PackageChangedCallback {
        void consultationChanged(Package pack);
    }

    private static PaymentRepository instance = null;

    private IRemotePaymentDataSource remotePaymentDataSource;
    /**
     * Holds the current remote subscription so subscribeToPackages can cancel it before making
     * another.
     */
    private Subscription packageChangeSubscription = null;
    private PackageChangedCallback packageChangedCallback;
    private ConnectableObservable<Package> connectableObservable;

    private PaymentRepository(IRemotePaymentDataSource remotePaymentDataSource) {
        this.remotePaymentDataSource = remotePaymentDataSource;
        // This runs before packageChangedCallback is assigned, which happens only when connect()
        // subscribes to the emitter below.
        subscribeToPackages();
        this.connectableObservable = packageChangesListener().publish();
        connectableObservable.connect();
    }

    public static PaymentRepository getInstance(IRemotePaymentDataSource remotePaymentDataSource) {
        if (instance == null) {
            instance = new PaymentRepository(remotePaymentDataSource);
        }
        return instance;
    }

    @Override
    public Observable<String> checkPromoCode(int promoCode) {
        return remotePaymentDataSource.checkPromoCode(promoCode);
    }

    @Override
    public Observable<Integer> applyDiscount(String promoCodeId) {
        return remotePaymentDataSource.applyDiscount(promoCodeId);
    }

    @Override
    public Observable<Package> packageChangesListener() {
        // Subscribing reassigns the shared callback to the new emitter; BUFFER queues packages
        // until they are requested.
        return Observable.create(packageEmitter -> packageChangedCallback =
                packageEmitter::onNext, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Subscription subscribeOnPackageChanges(Subscriber<Package> packageChangesSubscriber) {
        // An empty cache triggers a fresh remote subscription, replacing the earlier one.
        if (remotePaymentDataSource.getCachedPackages().isEmpty()) {
            subscribeToPackages();
        }
        // Cached packages are emitted first, then live ones. With two cached packages, a
        // subscriber gets those two synchronously and afterwards each package the remote source
        // pushes.
        return Observable.from(getCachedPackages())
                .concatWith(connectableObservable)
                .subscribe(packageChangesSubscriber);
    }

    @Override
    public Completable applyClientPackage(Package dataSourcePackage) {
        return remotePaymentDataSource.applyClientPackage(dataSourcePackage);
    }

    @Override
    public Collection<Package> getCachedPackages() {
        return remotePaymentDataSource.getCachedPackages();
    }

    private void subscribeToPackages() {
        // Cancelling a still-active subscription keeps only one remote subscriber feeding the
        // callback, so repeated calls do not deliver each package twice.
        if (packageChangeSubscription != null && !packageChangeSubscription.isUnsubscribed()) {
            packageChangeSubscription.unsubscribe();
        }
        Subscriber<Package> packageChangesFromMeteorSubscriber = new Subscriber<Package>() {
            @Override
            public void onCompleted() {
                //do nothing
            }

            @Override
            public void onError(Throwable e) {
                //do nothing
            }

            @Override
            public void onNext(Package clientPackage) {
                packageChangedCallback.consultationChanged(clientPackage);
            }
        };
        packageChangeSubscription = remotePaymentDataSource.subscribeOnPackageChanges(packageChangesFromMeteorSubscriber);
    }

}
