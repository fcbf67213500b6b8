/*
 * Runs the speed check through the network repository and maps the speed in kilobits per second to
 * the view's failed, poor and good states. In progress is shown before each measurement.
 */
package com.garvolio.doctor.modules.equipmentCheckScreens.internetCheckScreen;

import com.garvolio.doctor.repositories.NetworkRepository;

/**
 * Measures the download speed on subscribe and on each retry.
 */
public class InternetCheckPresenter implements InternetCheckContract.Presenter {

    /**
     * Speeds below this still allow the consultation, but video may stall.
     */
    private static final int GOOD_SPEED_IN_KILOBITS_PER_SECOND = 512;

    private InternetCheckContract.View view;
    private NetworkRepository networkRepository;

    public InternetCheckPresenter(InternetCheckContract.View view, NetworkRepository networkRepository) {
        this.view = view;
        this.networkRepository = networkRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        checkInternetSpeed();
    }

    @Override
    public void onBtnContinueClicked() {
        view.openScreenImagesUploading();
    }

    @Override
    public void onTvTryAgainClicked() {
        checkInternetSpeed();
    }

    private void checkInternetSpeed() {
        // In progress disables continue and hides try again until a result arrives, so a second
        // check cannot be started meanwhile from this screen.
        view.showCheckInProgress();
        networkRepository.getInternetSpeedInKilobitsPerSecond()
                .subscribe(speed -> {
                            // 0 means no network at all.
                            if (speed <= 0) {
                                view.showCheckFailed();
                            } else if (speed < GOOD_SPEED_IN_KILOBITS_PER_SECOND) {
                                // Speeds from 1 to 511 count as poor; for example 300 lands here,
                                // while 512 goes on to good.
                                view.showPoorConnection();
                            } else {
                                view.showGoodConnection();
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            // An error in the measurement is shown like having no network, so the
                            // user can try again.
                            view.showCheckFailed();
                        });
    }
}
