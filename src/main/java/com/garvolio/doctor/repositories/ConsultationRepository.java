/*
 * Relays consultation changes from the remote consultation data source to any number of
 * subscribers, and forwards every other consultation operation to that source unchanged. The
 * single instance subscribes to the remote source once in its constructor. Each consultation it
 * receives is handed to consultationChangedCallback, which pushes it into a published stream
 * connected at construction. subscribeOnConsultationChanges attaches callers to that shared
 * stream, so they receive only consultations emitted after subscribing, and nothing is cached
 * here.
 */
package com.garvolio.doctor.repositories;

import android.support.annotation.Nullable;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteConsultationDataSource;
import com.garvolio.doctor.models.Consultation;
import com.garvolio.doctor.models.RequestedConsultationInfo;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.observables.ConnectableObservable;

/**
 * A repository which is intended to control access to consultation through
 * remoteConsultationDataSource
 */

public class ConsultationRepository implements IRemoteConsultationDataSource {

    interface ConsultationChangedCallback {
        void consultationChanged(Consultation consultation);
    }

    private static ConsultationRepository instance = null;

    private IRemoteConsultationDataSource remoteConsultationDataSource;
    private ConsultationChangedCallback consultationChangedCallback;
    private ConnectableObservable<Consultation> connectableObservable;

    /**
     * Only the first call builds the instance; the data source passed to later calls is ignored.
     */
    public static ConsultationRepository getInstance(IRemoteConsultationDataSource remoteConsultationDataSource) {
        if (instance == null) {
            instance = new ConsultationRepository(remoteConsultationDataSource);
        }
        return instance;
    }

    private ConsultationRepository(IRemoteConsultationDataSource remoteConsultationDataSource) {
        this.remoteConsultationDataSource = remoteConsultationDataSource;
        Subscriber<Consultation> consultationChangesFromMeteorSubscriber = new Subscriber<Consultation>() {
            @Override
            public void onCompleted() {
                //do nothing
            }

            // Errors and completion from the remote source are swallowed; under the Rx contract
            // the remote subscriber then stops, so no further consultations reach subscribers.
            @Override
            public void onError(Throwable e) {
                //do nothing
            }

            @Override
            public void onNext(Consultation newConsultation) {
                consultationChangedCallback.consultationChanged(newConsultation);
            }
        };
        // consultationChangedCallback is still null at this point; it is assigned only when
        // connect() runs the emitter below.
        remoteConsultationDataSource.subscribeOnConsultationChanges(consultationChangesFromMeteorSubscriber);
        this.connectableObservable = consultationChangesListener().publish();
        connectableObservable.connect();
    }

    @Override
    public Subscription subscribeOnConsultationChanges(Subscriber<Consultation> consultationChangesSubscriber) {
        // The published stream is hot and replays nothing, so a late subscriber misses
        // consultations emitted before it joined.
        return connectableObservable.subscribe(consultationChangesSubscriber);
    }

    @Override
    public Observable<Consultation> consultationChangesListener() {
        // Subscribing to the returned observable reassigns the shared callback, redirecting remote
        // updates to that newest emitter; BUFFER queues items until the subscriber requests them.
        return Observable.create(consultationEmitter ->
                consultationChangedCallback = consultationEmitter::onNext, Emitter.BackpressureMode.BUFFER);
    }
    
    /**
     * From here down, each method passes its arguments straight to the remote data source and
     * returns its result as is, adding no caching or threading.
     */
    @Override
    public Observable<RequestedConsultationInfo> requestConsultation(String doctorSpecialty) {
        return remoteConsultationDataSource.requestConsultation(doctorSpecialty);
    }

    /**
     * Null results from the source are passed on unchanged, as the annotation marks.
     */
    @Override
    public @Nullable
    Consultation findConsultationById(String consultationId) {
        return remoteConsultationDataSource.findConsultationById(consultationId);
    }

    @Override
    public Observable<Void> changeConsultationStatus(String status) {
        return remoteConsultationDataSource.changeConsultationStatus(status);
    }

    @Override
    public Observable<Long> getWaitTime() {
        return remoteConsultationDataSource.getWaitTime();
    }

    @Override
    public Completable sendSupportMessage(String message) {
        return remoteConsultationDataSource.sendSupportMessage(message);
    }

    @Override
    public Completable stopConsultation(String consultationState) {
        return remoteConsultationDataSource.stopConsultation(consultationState);
    }

    @Override
    public Single<Boolean> isClientPackageAvailable() {
        return remoteConsultationDataSource.isClientPackageAvailable();
    }

    @Override
    public Completable applyDemoPackage() {
        return remoteConsultationDataSource.applyDemoPackage();
    }

    @Override
    public @Nullable
    Consultation getActiveConsultation() {
        return remoteConsultationDataSource.getActiveConsultation();
    }

    @Override
    public @Nullable String getActiveConsultationId() {
        return remoteConsultationDataSource.getActiveConsultationId();
    }

    @Override
    public void clearCachedConsultations() {
        remoteConsultationDataSource.clearCachedConsultations();
    }


}
