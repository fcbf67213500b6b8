package com.garvolio.doctor.modules.equipmentCheckScreens;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

/**
 * Shared by the microphone, sound and camera checks: the user answers whether the device works.
 */
public interface EquipmentCheckContract {

    /**
     * openNextScreen moves on to the following check; the failure screen comes back here on try
     * again.
     */
    interface View extends BaseView<Presenter> {
        void openNextScreen();

        void openScreenEquipmentDoesNotWork();
    }

    interface Presenter extends BasePresenter {
        void onBtnYesClicked();

        void onTvNoClicked();
    }
}
