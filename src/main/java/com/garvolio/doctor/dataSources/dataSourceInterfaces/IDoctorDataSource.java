package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import com.garvolio.doctor.models.Doctor;

import rx.Observable;

/**
 * Doctor lookups that return Observables, plus ways to drop cached doctor entries by id or all at
 * once.
 */
public interface IDoctorDataSource {
    /**
     * Passing forRecommendation as true looks the doctor up through the consultation history, as
     * recommendations need, rather than through the plain lookup.
     */
    Observable<Doctor> getFullDoctorInfo(String consultationId, boolean forRecommendation);
    Observable<Doctor> getDoctorByConsultationId(String consultationId, boolean forRecommendation);
    void clearCachedDoctorInfo(String consultationId);
    void clearCachedDoctors();
}
