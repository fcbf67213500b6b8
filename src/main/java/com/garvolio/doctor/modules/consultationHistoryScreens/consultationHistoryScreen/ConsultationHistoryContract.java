/*
 * Defines the history screen's MVP pair: the presenter adds row-tap handling to the base
 * lifecycle, while the view can replace the shown list and open one recommendation's details.
 */
package com.garvolio.doctor.modules.consultationHistoryScreens.consultationHistoryScreen;

import com.garvolio.doctor.models.Recommendation;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.List;

public interface ConsultationHistoryContract {

    interface View extends BaseView<Presenter>{

        void showRecommendationsHistory(List<Recommendation> recommendations);

        void openHistoryDetailsScreen(Recommendation recommendation);

    }

    interface Presenter extends BasePresenter{

        void onHistoryItemClicked(Recommendation recommendation);

    }
}
