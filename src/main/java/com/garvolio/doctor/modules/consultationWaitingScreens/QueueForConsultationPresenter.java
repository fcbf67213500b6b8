/*
 * Turns waiting-screen button clicks into closing the screen plus an analytics event chosen by
 * screen type, and logs one event when subscribed.
 */
package com.garvolio.doctor.modules.consultationWaitingScreens;

import com.garvolio.doctor.repositories.AnalyticsRepository;

public class QueueForConsultationPresenter implements QueueForConsultationContract.Presenter {

    /**
     * Must match the activity's constants, which supply the type passed into the constructor.
     */
    protected static final int SCREEN_TYPE_ALL_DOCTORS_ARE_BUSY = 0;
    protected static final int SCREEN_TYPE_QUEUE_FOR_CONSULTATION = 1;
    protected static final int SCREEN_TYPE_CANNOT_CONSULT_NOW = 2;

    private QueueForConsultationContract.View view;
    private AnalyticsRepository analyticsRepository;

    private int screenType;

    public QueueForConsultationPresenter(QueueForConsultationContract.View view, AnalyticsRepository analyticsRepository, int screenType) {
        this.view = view;
        this.analyticsRepository = analyticsRepository;
        this.screenType = screenType;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        analyticsRepository.logEvent("Waiting_screen_applied");
    }

    @Override
    public void onBtnContinueClicked() {
        // The screen is closed first. Type 2 matches neither branch and logs nothing, while 1 logs
        // Row_Continue and 0 logs the long variant.
        view.closeScreen();
        if (screenType == SCREEN_TYPE_QUEUE_FOR_CONSULTATION) {
            analyticsRepository.logEvent("Row_Continue");
        } else if (screenType == SCREEN_TYPE_ALL_DOCTORS_ARE_BUSY) {
            analyticsRepository.logEvent("Row_long_Continue");
        }
    }

    @Override
    public void onBtnCancelClicked() {
        // Same mapping as continue: 1 logs Row_Cancel, 0 logs Row_long_Cancel, and 2 only closes.
        view.closeScreen();
        if (screenType == SCREEN_TYPE_QUEUE_FOR_CONSULTATION) {
            analyticsRepository.logEvent("Row_Cancel");
        } else if (screenType == SCREEN_TYPE_ALL_DOCTORS_ARE_BUSY) {
            analyticsRepository.logEvent("Row_long_Cancel");
        }
    }
}
