/*
 * Defines the no-consultations-left screen: the view shows the zero count and opens the packages
 * screen, and the presenter handles the continue button.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.consultationsLeftScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ConsultationsLeftContract {

    interface View extends BaseView<Presenter> {

        void showNoAvailableConsultationsMessage();

        void openScreenConsultationPackages();
    }

    interface Presenter extends BasePresenter {

        void onBtnContinueClicked();
    }
}
