/*
 * Pairs the screen's presenter, which reacts to buy and plus taps, with its view, which renders
 * packages, opens the cost screen, toggles one row and reports errors.
 */
package com.garvolio.doctor.modules.subscriptionOptionsScreen;

import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.List;

public interface SubscriptionOptionsContract {

    interface Presenter extends BasePresenter {
        void onBtnBuyPackageClicked(Package pack);

        void onBtnPlusClicked(int packagePosition);
    }

    interface View extends BaseView<Presenter> {
        void showPackages(List<Package> packageList);

        void openScreenConsultationCost(Package pack);

        void changePackageViewState(int position);

        void showUnknownError();
    }
}
