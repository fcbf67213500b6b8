/*
 * Turns the screen's clicks into navigation: support and cancel each log an analytics event before
 * navigating, while the consultation button goes to the main screen without logging.
 */
package com.garvolio.doctor.modules.missedCallScreen;

import com.garvolio.doctor.repositories.AnalyticsRepository;

public class MissedCallPresenter implements MissedCallContract.Presenter {

    private AnalyticsRepository analyticsRepository;
    private MissedCallContract.View view;

    /**
     * Registers itself with the view here, so the caller does not need to keep the returned
     * instance.
     */
    public MissedCallPresenter(MissedCallContract.View view, AnalyticsRepository analyticsRepository) {
        this.view = view;
        this.analyticsRepository = analyticsRepository;
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onBtnGetConsultationClicked() {
        view.openScreenMain();
    }

    @Override
    public void onTvWriteToSupportClicked() {
        analyticsRepository.logEvent("Call_failed_write_support");
        view.openScreenSupport();
    }

    @Override
    public void onTvCancelClicked() {
        analyticsRepository.logEvent("Call_failed_cancel");
        view.openScreenMain();
    }
}
