/*
 * Defines the FAQ screen's view and presenter pair. The view shows the question list and opens a
 * detail screen, and the presenter receives row clicks.
 */
package com.garvolio.doctor.modules.faqScreens.faqScreen;

import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.List;

public interface FAQContract {

    interface View extends BaseView<Presenter> {
        void showQuestionsList(List<InfoItem> infoList);
        void openFAQDetailScreen(InfoItem infoItem);
    }

    interface Presenter extends BasePresenter {
        void onItemClicked(InfoItem infoItem);
    }
}
