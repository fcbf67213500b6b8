package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import com.garvolio.doctor.models.Doctor;

import rx.Observable;

/**
 * Doctor lookups that return Observables, plus ways to drop cached doctor entries by id or all at
 * once.
 */
public interface IDoctorDataSource {
    /**
     * Passing updateCache as true asks the source to refresh its stored copy rather than reuse it.
     */
    Observable<Doctor> getFullDoctorInfo(String doctorId, boolean updateCache);
    Observable<Doctor> getDoctorByConsultationId(String consultationId, boolean updateCache);
    void clearCachedDoctorInfo(String doctorId);
    void clearCachedDoctors();
}
