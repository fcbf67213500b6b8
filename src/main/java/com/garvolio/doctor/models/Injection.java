/*
 * Wires each repository to its data sources. Every provide method obtains the sources through
 * their getInstance factories, most of them handed the API.getInstance() object, and passes them
 * to the repository's getInstance. Some chains reuse one another: the user repository pulls in the
 * consultation repository, and DoctorDataSource feeds the recommendation, consultation and doctor
 * paths. Callers supply whichever context kind each method asks for: any Context, the AppContext,
 * or an Activity.
 */
package com.garvolio.doctor.models;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.garvolio.doctor.api.API;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.dataSources.DoctorDataSource;
import com.garvolio.doctor.dataSources.LocalAppContentDataSource;
import com.garvolio.doctor.dataSources.LocalAppStateDataSource;
import com.garvolio.doctor.dataSources.LocalUserDataSource;
import com.garvolio.doctor.dataSources.NetworkDataSource;
import com.garvolio.doctor.dataSources.QBRemoteDataSource;
import com.garvolio.doctor.dataSources.RemoteChatDataSource;
import com.garvolio.doctor.dataSources.RemoteChatMessagesDataSource;
import com.garvolio.doctor.dataSources.RemoteConsultationDataSource;
import com.garvolio.doctor.dataSources.RemotePaymentDataSource;
import com.garvolio.doctor.dataSources.RemoteRatingDataSource;
import com.garvolio.doctor.dataSources.RemoteRecommendationsDataSource;
import com.garvolio.doctor.dataSources.RemoteUserDataSource;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.AppContentRepository;
import com.garvolio.doctor.repositories.AppStateRepository;
import com.garvolio.doctor.repositories.CachedDataCleaner;
import com.garvolio.doctor.repositories.ChatMessagesRepository;
import com.garvolio.doctor.repositories.ChatRepository;
import com.garvolio.doctor.repositories.ConsultationRepository;
import com.garvolio.doctor.repositories.DoctorRepository;
import com.garvolio.doctor.repositories.NetworkRepository;
import com.garvolio.doctor.repositories.PaymentRepository;
import com.garvolio.doctor.repositories.QBRepository;
import com.garvolio.doctor.repositories.RatingRepository;
import com.garvolio.doctor.repositories.RecommendationsRepository;
import com.garvolio.doctor.repositories.UserRepository;

public class Injection {

    /**
     * Accepts any Context, unlike the other context-taking methods, which require AppContext or an
     * Activity.
     */
    public static AppStateRepository provideAppStateRepository(@NonNull Context context) {
        return AppStateRepository.getInstance(LocalAppStateDataSource.getInstance(context));
    }

    public static AppContentRepository provideAppContentRepository(@NonNull AppContext context) {
        return AppContentRepository.getInstance(LocalAppContentDataSource.getInstance(context));
    }

    /**
     * The recommendation source gets both the API and a DoctorDataSource built on the same API.
     */
    public static RecommendationsRepository provideRecommendationRepository() {
        return RecommendationsRepository.getInstance(RemoteRecommendationsDataSource.getInstance(API.getInstance(),
                DoctorDataSource.getInstance(API.getInstance())));
    }

    /**
     * Builds the consultation repository chain as the third argument. It constructs the local user
     * source with new on each call rather than through a getInstance factory.
     */
    public static UserRepository provideUserRepository(AppContext context) {
        return UserRepository.getInstance(RemoteUserDataSource.getInstance(API.getInstance(), context),
                new LocalUserDataSource(context), provideConsultationRepository());
    }

    /**
     * Uses the same source arguments as the recommendation repository: the API plus a
     * DoctorDataSource built on it.
     */
    public static ConsultationRepository provideConsultationRepository() {
        return ConsultationRepository.getInstance(RemoteConsultationDataSource.getInstance(API.getInstance(), DoctorDataSource.getInstance(API.getInstance())));
    }

    public static PaymentRepository providePaymentRepository() {
        return PaymentRepository.getInstance(RemotePaymentDataSource.getInstance(API.getInstance()));
    }

    /**
     * Needs an Activity rather than the application context; the QB source receives it alongside
     * the API.
     */
    public static QBRepository provideQBRepository(Activity context) {
        return QBRepository.getInstance(QBRemoteDataSource.getInstance(API.getInstance(), context));
    }

    public static RatingRepository provideRatingRepository() {
        return RatingRepository.getInstance(RemoteRatingDataSource.getInstance(API.getInstance()));
    }

    /**
     * The network source receives the AppContext along with the API.
     */
    public static NetworkRepository provideNetworkRepository(AppContext context) {
        return NetworkRepository.getInstance(NetworkDataSource.getInstance(API.getInstance(), context));
    }

    public static ChatRepository provideChatRepository() {
        return ChatRepository.getInstance(RemoteChatDataSource.getInstance(API.getInstance()));
    }

    public static ChatMessagesRepository provideChatMessagesRepository() {
        return ChatMessagesRepository.getInstance(RemoteChatMessagesDataSource.getInstance(API.getInstance()));
    }

    /**
     * Takes no argument and reads the context from AppContext.getInstance() itself.
     */
    public static AnalyticsRepository provideAnalyticsRepository() {
        return AnalyticsRepository.getInstance(AppContext.getInstance());
    }

    public static DoctorRepository provideDoctorRepository() {
        return DoctorRepository.getInstance(DoctorDataSource.getInstance(API.getInstance()));
    }

    /**
     * Hands the cleaner the shared data source singletons, so it clears the caches the app uses.
     */
    public static CachedDataCleaner provideCachedDataCleaner() {
        // Calls the same getInstance factories, with the same arguments, as the provide methods
        // above, and passes seven sources. No context parameter is needed because
        // AppContext.getInstance() supplies it.
        return CachedDataCleaner.getInstance(
                RemoteRecommendationsDataSource.getInstance(API.getInstance(), DoctorDataSource.getInstance(API.getInstance())),
                RemoteUserDataSource.getInstance(API.getInstance(), AppContext.getInstance()),
                LocalUserDataSource.getInstance(AppContext.getInstance()),
                RemoteConsultationDataSource.getInstance(API.getInstance(), DoctorDataSource.getInstance(API.getInstance())),
                DoctorDataSource.getInstance(API.getInstance()),
                RemotePaymentDataSource.getInstance(API.getInstance()),
                RemoteChatMessagesDataSource.getInstance(API.getInstance())
        );
    }

}
