/*
 * Links the subscription history screen to its presenter: the view shows a list of packages and
 * opens the options screen, and the presenter handles the buy button.
 */
package com.garvolio.doctor.modules.subscriptionHistoryScreen;

import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.List;

public interface SubscriptionHistoryContract {

    interface View extends BaseView<SubscriptionHistoryContract.Presenter>{
        void showSubscriptionHistory(List<Package> subscriptionHistory);

        void openScreenSubscriptionOptions();
    }

    interface Presenter extends BasePresenter {
        void onBtnBuySubscriptionClicked();
    }
}
