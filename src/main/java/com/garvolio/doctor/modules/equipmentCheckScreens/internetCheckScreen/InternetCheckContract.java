package com.garvolio.doctor.modules.equipmentCheckScreens.internetCheckScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

/**
 * The presenter measures the connection and the view shows its quality.
 */
public interface InternetCheckContract {

    interface View extends BaseView<Presenter> {
        /**
         * Shown at the start of every measurement, so continue stays disabled until a result
         * arrives.
         */
        void showCheckInProgress();

        void showGoodConnection();

        /**
         * Above zero but below the good threshold; continuing is still allowed.
         */
        void showPoorConnection();

        /**
         * No connection or a failed measurement; the user may try again.
         */
        void showCheckFailed();

        void openScreenImagesUploading();
    }

    interface Presenter extends BasePresenter {
        void onBtnContinueClicked();

        void onTvTryAgainClicked();
    }
}
