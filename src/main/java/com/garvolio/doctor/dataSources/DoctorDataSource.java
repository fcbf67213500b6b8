/*
 * Loads a doctor's profile for a consultation from the API and keeps it in memory, keyed by
 * consultation id. getFullDoctorInfo first checks the cache. On a miss it requests the profile,
 * then requests the avatar by the doctor id found in that profile, joins the two and caches the
 * result. The cache can be cleared for one consultation or all of them.
 */
package com.garvolio.doctor.dataSources;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvolio.doctor.api.API;
import com.garvolio.doctor.api.ApiRequest;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IDoctorDataSource;
import com.garvolio.doctor.models.Doctor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DoctorDataSource implements IDoctorDataSource {

    private API api;

    /**
     * Holds the instance created by the first getInstance call, so the api passed on any later
     * call is ignored.
     */
    private static DoctorDataSource instance = null;

    /**
     * Only getFullDoctorInfo fills this map, and it adds an entry only after both the profile
     * request and the avatar request have emitted.
     */
    protected HashMap<String, Doctor> doctorHashMap = new HashMap<>();

    public DoctorDataSource(final API api) {
        this.api = api;
    }

    public static DoctorDataSource getInstance(final API api) {
        if (instance == null) {
            instance = new DoctorDataSource(api);
        }

        return instance;
    }

    @Override
    public Observable<Doctor> getFullDoctorInfo(final String consultationId,
                                                final boolean forRecommendation) {
        // The cache key is only the consultation id, so a cached doctor is returned whichever
        // forRecommendation value is passed.
        final Doctor doctor = findDoctorByConsultationIdLocally(consultationId);

        return doctor != null ?
                Observable.just(doctor) :
                getDoctorByConsultationId(consultationId, forRecommendation).
                        flatMap(new Func1<Doctor, Observable<Doctor>>() {
                            @Override
                            public Observable<Doctor> call(final Doctor doctor) {
                                // The avatar request needs the doctor id, so it runs inside
                                // flatMap after the profile arrives. zip then pairs the doctor
                                // with the avatar url.
                                return Observable.zip(
                                        Observable.just(doctor),
                                        getDoctorAvatar(doctor.getId()),
                                        (zippedDoctor, avatarUrl) -> {
                                            zippedDoctor.setAvatarUrl(avatarUrl);
                                            doctorHashMap.put(consultationId, doctor);
                                            return zippedDoctor;
                                        });
                            }
                        });
    }

    @Override
    public Observable<Doctor> getDoctorByConsultationId(final String consultationId,
                                                        final boolean forRecommendation) {
        final List<String> paramsList = new ArrayList<>();
        paramsList.add(consultationId);

        // The flag chooses the API method: true asks for history doctor data, false for current
        // doctor data.
        final String method = forRecommendation ? "getHistoryDoctorData" : "getDoctorData";

        return api.sendRequest(new ApiRequest(method, paramsList.toArray()), (objectMapper, jsonNode) -> {
            // The Doctor fields are read from the profile.doctor subtree, while the id comes from
            // the top-level _id field.
            final JsonNode jsonNodeDoctor = jsonNode.path("profile").path("doctor");
            Doctor doctor = objectMapper.readValue(jsonNodeDoctor.traverse(), new TypeReference<Doctor>() {
            });
            doctor.setId(jsonNode.path("_id").asText());

            return doctor;
        });
    }

    @Override
    public void clearCachedDoctorInfo(final String consultationId) {
        doctorHashMap.remove(consultationId);
    }

    @Override
    public void clearCachedDoctors() {
        doctorHashMap.clear();
    }

    @Nullable
    public Observable<String> getDoctorAvatar(final String doctorId) {
        final List<String> paramsList = new ArrayList<>();
        paramsList.add(doctorId);

        return api.sendRequest(new ApiRequest("getUploadedAvatar", paramsList.toArray()), (objectMapper, jsonNode) -> {
            // Any non-text response, such as JSON null or an object, becomes a null avatar url.
            return jsonNode.isTextual() ? jsonNode.asText() : null;
        });
    }

    @Nullable
    protected Doctor findDoctorByConsultationIdLocally(final String consultationId) {
        return doctorHashMap.get(consultationId);
    }
}
