/*
 * Decides what the main screen shows and where each tap leads. subscribe routes to the intro, to
 * registration, or to rendering both lists and scheduling a reminder. A doctor tap checks working
 * hours, then chains two repository calls: package availability, then the consultation request.
 * The next screen is chosen from the result's interrupted and paid flags and its wait time. Menu
 * taps map positions to info screens; each handled tap logs an analytics event.
 */
package com.garvolio.doctor.modules.mainScreen;

import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.helpers.NotificationHelper;
import com.garvolio.doctor.models.RequestedConsultationInfo;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.AppContentRepository;
import com.garvolio.doctor.repositories.AppStateRepository;
import com.garvolio.doctor.repositories.ConsultationRepository;
import com.garvolio.doctor.repositories.UserRepository;

import java.util.Calendar;

public class MainPresenter implements MainContract.Presenter {

    /**
     * Waits above this go to the all-doctors-busy screen; waits up to it, but above
     * TEN_MINUTES_IN_SECONDS, go to the queue screen.
     */
    public static final int TWENTY_MINUTES_IN_SECONDS = 1200;

    /**
     * Waits at or below this go straight to the mic check.
     */
    public static final int TEN_MINUTES_IN_SECONDS = 600;

    private MainContract.View view;

    private AppStateRepository appStateRepository;

    private UserRepository userRepository;

    private AppContentRepository appContentRepository;

    private ConsultationRepository consultationRepository;

    private AnalyticsRepository analyticsRepository;

    public MainPresenter(MainContract.View view, AppStateRepository appStateRepository,
                  UserRepository userRepository, AppContentRepository appContentRepository,
                  ConsultationRepository consultationRepository, AnalyticsRepository analyticsRepository) {

        this.view = view;
        this.appStateRepository = appStateRepository;
        this.userRepository = userRepository;
        this.appContentRepository = appContentRepository;
        this.consultationRepository = consultationRepository;
        this.analyticsRepository = analyticsRepository;

        // Registers with the view during construction, so the view holds its presenter before
        // subscribe renders any clickable row.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // The intro check comes first, so a user who has not seen the intro goes there even if
        // logged in. Lists render only for a logged-in user who has seen the intro.
        if (!appStateRepository.isIntroScreenHasBeenShown()) {
            view.openIntroScreen();
        } else if (!userRepository.isUserLoggedIn()) {
            view.openRegistrationOptionsScreen();
        } else {
            view.showDoctorList(appContentRepository.getDoctorList());
            view.showMainScreenMenuList(appContentRepository.getMainScreenMenuList());

            // The launch time is saved and then read back, so the reminder is scheduled relative
            // to this launch.
            appStateRepository.saveLastLaunchTime();
            NotificationHelper.scheduleAppReminderNotification(AppContext.getInstance(),
                    appStateRepository.getLastLaunchTime());
        }
    }

    @Override
    public void unsubscribe() {
        // Delegates to the default method declared in the presenter interface.
        MainContract.Presenter.super.unsubscribe();
    }

    @Override
    public void onMenuItemClicked(int position) {
        // Positions follow the menu list order; any position other than 0, 1 or 2 opens nothing
        // and logs nothing.
        switch (position) {
            case 0:
                view.openScreenWhatWeTreatActivity();
                analyticsRepository.logEvent("Main_What_we_cure");
                break;
            case 1:
                view.openScreenHowDoesItWorkActivity();
                analyticsRepository.logEvent("Main_How_does_it_work");
                break;
            case 2:
                view.openScreenFAQ();
                analyticsRepository.logEvent("Main_FAQ");
                break;
        }
    }

    @Override
    public void onDoctorClicked(int position) {
        // The calendar uses the device's default time zone, so the hours below are local time.
        Calendar calendar = Calendar.getInstance();

        int currentHours = calendar.get(Calendar.HOUR_OF_DAY);
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);

        // Consultations are open from 08:00 to 22:59 on weekdays; for example, 23:15 on a Tuesday
        // or 10:00 on a Saturday go to the cannot-consult screen instead.
        if (currentHours >= 8 && currentHours < 23
                && currentDay != Calendar.SATURDAY
                && currentDay != Calendar.SUNDAY) {

            // Position 0 and position 1 map to the two speciality literals that are compared
            // below.
            String speciality = getDoctorSpecialtyByPosition(position);

            // Logging below does not wait for or depend on the outcome of this call chain.
            beginConsultationIfPossible(speciality);

            // The event name is chosen by comparing against the same literals
            // getDoctorSpecialtyByPosition returns.
            if (speciality.equals("\u041f\u0435\u0434\u0438\u0430\u0442\u0440"))
                analyticsRepository.logEvent("Main_Begin_Pediatr");
            else if (speciality.equals("\u0422\u0435\u0440\u0430\u043f\u0435\u0432\u0442"))
                analyticsRepository.logEvent("Main_Begin_Terapevt");

        } else {
            view.openScreenCannotConsultNow();

            analyticsRepository.logEvent("Main_Closed_hours");
        }
    }

    private String getDoctorSpecialtyByPosition(int position) {
        // Stays null for any position other than 0 or 1.
        String speciality = null;
        switch (position) {
            case 0:
                speciality = "\u041f\u0435\u0434\u0438\u0430\u0442\u0440";
                break;
            case 1:
                speciality = "\u0422\u0435\u0440\u0430\u043f\u0435\u0432\u0442";
                break;
        }
        return speciality;
    }

    private void beginConsultationIfPossible(String doctorSpeciality) {
        consultationRepository
                .isClientPackageAvailable()
                .subscribe(isAvailable -> {
                            // A null emission counts as unavailable, the same as false; only true
                            // moves on to the consultation request.
                            if (isAvailable == null || !isAvailable) view.openScreenNoAvailableConsultations();
                            else requestConsultation(doctorSpeciality);
                        },
                        throwable -> {
                            // No screen changes; the user is shown an error.
                            throwable.printStackTrace();
                            view.showUnknownError();
                        });
    }

    private void requestConsultation(String doctorSpeciality) {
        consultationRepository
                .requestConsultation(doctorSpeciality)
                .subscribe(requestedConsultationInfo -> {
                            // Checks run in priority order: interrupted beats paid, and paid beats
                            // any wait-time routing.
                            if (requestedConsultationInfo.wasInterrupted()) {
                                view.openScreenConsultationWasInterrupted();
                            } else if (requestedConsultationInfo.isPayed()) {
                                // A paid consultation goes to the mic check whatever its wait
                                // time.
                                view.openScreenMicCheck(requestedConsultationInfo);
                            } else {
                                long waitTime = requestedConsultationInfo.getWaitTimeInSeconds();

                                // Worked cases: 1500 s goes to all-busy and 900 s to the queue.
                                // 1200 s also goes to the queue, since it is not above twenty
                                // minutes. 600 s and below go to the mic check, since 600 is not
                                // above ten minutes.
                                if (waitTime > TWENTY_MINUTES_IN_SECONDS) {
                                    view.openAllDoctorsAreBusyScreen();
                                } else if (waitTime <= TWENTY_MINUTES_IN_SECONDS
                                        && waitTime > TEN_MINUTES_IN_SECONDS) {
                                    view.openScreenQueueForConsultation();
                                } else {
                                    view.openScreenMicCheck(requestedConsultationInfo);
                                }
                            }
                        },
                        throwable -> {
                            // Failure handling matches the availability check: the trace is
                            // printed and the view shows a generic error.
                            throwable.printStackTrace();
                            view.showUnknownError();
                        });
    }
}
