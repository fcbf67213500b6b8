/*
 * Defines the details screen's MVP pair: the presenter needs only the base lifecycle, and the view
 * takes the recommendation with its consultation length in minutes.
 */
package com.garvolio.doctor.modules.consultationHistoryScreens.consultationHistoryDetailsScreen;

import com.garvolio.doctor.models.Recommendation;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ConsultationHistoryDetailsContract {

    interface View extends BaseView<Presenter>{

        void showRecommendationInfo(Recommendation recommendation,long consultationTimeInMinutes);

    }

    interface Presenter extends BasePresenter{

    }
}
