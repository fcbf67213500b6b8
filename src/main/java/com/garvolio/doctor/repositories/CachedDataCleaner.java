/*
 * Single shared cleaner holding the seven data sources that keep per-user caches.
 * clearAllLocalData walks them in a fixed order: recommendations, cached user, local user id,
 * consultations, doctors, payment packages, then chat messages. The sources are fixed by the first
 * getInstance call, and the class keeps no other state.
 */
package com.garvolio.doctor.repositories;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.IDoctorDataSource;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.ILocalUserDataSource;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteChatMessagesDataSource;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteConsultationDataSource;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemotePaymentDataSource;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteRecommendationsDataSource;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteUserDataSource;

/**
 * Wipes what the data sources keep of the logged-in user, so the next user starts clean.
 */
public class CachedDataCleaner implements ICachedDataCleaner {

    /**
     * Null until the first getInstance call, then held for the rest of the process.
     */
    private static CachedDataCleaner instance = null;

    private IRemoteRecommendationsDataSource remoteRecommendationsDataSource;
    private IRemoteUserDataSource remoteUserDataSource;
    private ILocalUserDataSource localUserDataSource;
    private IRemoteConsultationDataSource remoteConsultationDataSource;
    private IDoctorDataSource doctorDataSource;
    private IRemotePaymentDataSource remotePaymentDataSource;
    private IRemoteChatMessagesDataSource remoteChatMessagesDataSource;

    /**
     * The seven sources are used only when the first call builds the instance. On later calls they
     * are ignored, so a different source passed then is never the one cleared.
     */
    public static CachedDataCleaner getInstance(IRemoteRecommendationsDataSource remoteRecommendationsDataSource,
                                                IRemoteUserDataSource remoteUserDataSource,
                                                ILocalUserDataSource localUserDataSource,
                                                IRemoteConsultationDataSource remoteConsultationDataSource,
                                                IDoctorDataSource doctorDataSource,
                                                IRemotePaymentDataSource remotePaymentDataSource,
                                                IRemoteChatMessagesDataSource remoteChatMessagesDataSource) {
        if (instance == null) {
            instance = new CachedDataCleaner(remoteRecommendationsDataSource, remoteUserDataSource,
                    localUserDataSource, remoteConsultationDataSource, doctorDataSource,
                    remotePaymentDataSource, remoteChatMessagesDataSource);
        }
        return instance;
    }

    /**
     * Private, so every instance comes from getInstance; it only stores the references and clears
     * nothing.
     */
    private CachedDataCleaner(IRemoteRecommendationsDataSource remoteRecommendationsDataSource,
                              IRemoteUserDataSource remoteUserDataSource,
                              ILocalUserDataSource localUserDataSource,
                              IRemoteConsultationDataSource remoteConsultationDataSource,
                              IDoctorDataSource doctorDataSource,
                              IRemotePaymentDataSource remotePaymentDataSource,
                              IRemoteChatMessagesDataSource remoteChatMessagesDataSource) {
        this.remoteRecommendationsDataSource = remoteRecommendationsDataSource;
        this.remoteUserDataSource = remoteUserDataSource;
        this.localUserDataSource = localUserDataSource;
        this.remoteConsultationDataSource = remoteConsultationDataSource;
        this.doctorDataSource = doctorDataSource;
        this.remotePaymentDataSource = remotePaymentDataSource;
        this.remoteChatMessagesDataSource = remoteChatMessagesDataSource;
    }

    /**
     * Steps run in order with no error handling here, so an exception from one source stops the
     * rest. For example, a failure in clearCachedUser leaves the user id, consultations, doctors,
     * packages and chat messages as they were.
     */
    @Override
    public void clearAllLocalData() {
        remoteRecommendationsDataSource.clearCachedRecommendations();
        remoteUserDataSource.clearCachedUser();
        // Removes the local user id alongside the cached remote user above.
        localUserDataSource.clearUserId();
        remoteConsultationDataSource.clearCachedConsultations();
        doctorDataSource.clearCachedDoctors();
        // The cached packages are a live view of the source's cache, so clearing it empties that.
        remotePaymentDataSource.getCachedPackages().clear();
        remoteChatMessagesDataSource.clearCachedChatMessageList();
    }
}
