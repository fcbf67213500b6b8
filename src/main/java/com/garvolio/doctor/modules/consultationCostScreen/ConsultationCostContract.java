/*
 * Lists what the consultation cost screen can show or open, and the user actions and promo results
 * its presenter reacts to.
 */
package com.garvolio.doctor.modules.consultationCostScreen;

import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ConsultationCostContract {

    interface View extends BaseView<Presenter> {
        void openPromoCodeScreen();

        void setConsultationsCost(int consultationsCost);

        void showPaymentSuccessMessage();

        void openMainScreen();

        void showConsultationCostWithDiscount(int priceWithDiscount);

        void openScreenPayment(Package consultationPackage);
    }

    interface Presenter extends BasePresenter {
        void onBtnUsePromoCodeClicked();

        /**
         * discountInPercent is a percentage of the package price; the presenter treats exactly 100
         * as a fully paid package.
         */
        void onPromoCodeUsed(String promoCodeId, int discountInPercent);

        void onPayClicked();
    }
}
