/*
 * Passes doctor lookups and cache clearing straight through to a doctor data source held by a
 * single shared instance. It keeps no state of its own beyond that source.
 */
package com.garvolio.doctor.repositories;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.IDoctorDataSource;
import com.garvolio.doctor.models.Doctor;

import rx.Observable;

/**
 * A repository which is intended to control access to doctor through
 * doctorDataSource
 */

public class DoctorRepository implements IDoctorDataSource {

    private static DoctorRepository instance = null;

    private IDoctorDataSource doctorDataSource;

    /**
     * The first call fixes the data source for the shared instance; arguments to later calls are
     * ignored.
     */
    public static DoctorRepository getInstance(IDoctorDataSource doctorDataSource) {
        if (instance == null) {
            instance = new DoctorRepository(doctorDataSource);
        }
        return instance;
    }

    private DoctorRepository(IDoctorDataSource doctorDataSource) {
        this.doctorDataSource = doctorDataSource;
    }

    /**
     * Both lookups pass the consultation id and the forRecommendation flag on unchanged; the two
     * clear methods below act on the data source, not on this class.
     */
    @Override
    public Observable<Doctor> getFullDoctorInfo(String consultationId, boolean forRecommendation) {
        return doctorDataSource.getFullDoctorInfo(consultationId, forRecommendation);
    }

    @Override
    public Observable<Doctor> getDoctorByConsultationId(String consultationId, boolean forRecommendation) {
        return doctorDataSource.getDoctorByConsultationId(consultationId, forRecommendation);
    }

    @Override
    public void clearCachedDoctorInfo(String consultationId) {
        doctorDataSource.clearCachedDoctorInfo(consultationId);
    }

    @Override
    public void clearCachedDoctors() {
        doctorDataSource.clearCachedDoctors();
    }

}
