/*
 * Pairs the screen's view, which exposes three navigation targets, with the presenter, which
 * receives the three click events the view forwards.
 */
package com.garvolio.doctor.modules.missedCallScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface MissedCallContract {

    interface View extends BaseView<Presenter> {
        void openScreenMicCheck();
        void openScreenSupport();
        void openScreenMain();
    }

    interface Presenter extends BasePresenter {
        void onBtnGetConsultationClicked();
        void onTvWriteToSupportClicked();
        void onTvCancelClicked();
    }
}
