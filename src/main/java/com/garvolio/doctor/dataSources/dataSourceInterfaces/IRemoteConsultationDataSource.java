/*
 * Declares the consultation contract: requesting one by doctor specialty, reading the wait time,
 * changing its status or stopping it, and streaming Consultation changes. Lookups of the active
 * consultation, its id or one by id are synchronous and annotated @Nullable, so callers must
 * handle null when nothing is found.
 */
package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import android.support.annotation.Nullable;

import com.garvolio.doctor.models.Consultation;
import com.garvolio.doctor.models.RequestedConsultationInfo;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;

public interface IRemoteConsultationDataSource {
    Observable<Consultation> consultationChangesListener();
    Subscription subscribeOnConsultationChanges(final Subscriber<Consultation> observer);
    Observable<RequestedConsultationInfo> requestConsultation(String doctorSpecialty);
    Observable<Long> getWaitTime();
    Observable<Void> changeConsultationStatus(String status);
    Completable stopConsultation(String consultationState);
    void clearCachedConsultations();
    @Nullable Consultation getActiveConsultation();
    @Nullable String getActiveConsultationId();
    @Nullable Consultation findConsultationById(String consultationId);
    Single<Boolean> isClientPackageAvailable();
    Completable applyDemoPackage();
    Completable sendSupportMessage(String message);
}
