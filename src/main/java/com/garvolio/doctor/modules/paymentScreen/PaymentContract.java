/*
 * Pairs the payment screen's view and presenter: the view launches the payment, shows the outcome
 * and closes, and the presenter receives the external payment result as success or failure.
 */
package com.garvolio.doctor.modules.paymentScreen;

import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface PaymentContract {

    interface View extends BaseView<Presenter> {
        void openPaymentActivity(Package clientPackage, User user);
        void showPaymentErrorAndCloseScreen();
        void showPaymentSuccessMessage();
        void closeScreen();
    }

    interface Presenter extends BasePresenter {
        void onPaymentSucceed();
        void onPaymentFailed();
    }
}
