/*
 * Runs the payment flow for one package: on subscribe it asks the view to open the external
 * payment screen with the package and the stored user, then reacts to the reported outcome. On
 * success it posts the package to the payment data source, retrying after each failure, and shows
 * the success message and closes only once that call completes. On failure it shows an error and
 * closes.
 */
package com.garvolio.doctor.modules.paymentScreen;

import android.support.annotation.Nullable;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemotePaymentDataSource;
import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.UserRepository;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class PaymentPresenter implements PaymentContract.Presenter {

    private PaymentContract.View view;
    private IRemotePaymentDataSource paymentRepository;
    private UserRepository userRepository;
    private AnalyticsRepository analyticsRepository;
    private Package pack;

    public PaymentPresenter(PaymentContract.View view,
                            IRemotePaymentDataSource paymentRepository,
                            UserRepository userRepository,
                            AnalyticsRepository analyticsRepository,
                            Package pack) {
        this.view = view;
        this.paymentRepository = paymentRepository;
        this.userRepository = userRepository;
        this.analyticsRepository = analyticsRepository;
        this.pack = pack;

        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        view.openPaymentActivity(pack, userRepository.getUser());
    }

    @Override
    public void onPaymentSucceed() {
        // Without a package nothing can be applied, so a reported success is handled like a
        // failure.
        if (pack != null) {
            applyClientPackage(pack, null);
            // Logged right away, before the apply call finishes, and only for paid packages; a
            // package with price 0 logs nothing.
            if(pack.getPrice() > 0) {
                analyticsRepository.logEvent("Pay_succeded");
            }
        } else {
            view.showPaymentErrorAndCloseScreen();
        }
    }

    @Override
    public void onPaymentFailed() {
        view.showPaymentErrorAndCloseScreen();
    }

    // Retries every 2 seconds until the package has been applied
    private void applyClientPackage(Package pack, @Nullable Integer delay) {
        // A null delay starts the first attempt at once; each failure calls this method again with
        // 2, so every later attempt waits 2 seconds after the previous failure.
        Observable.timer(delay != null? delay : 0, TimeUnit.SECONDS)
                .flatMapCompletable(v -> paymentRepository.applyClientPackage(pack))
                .toCompletable()
                .subscribe(() -> {
                            view.showPaymentSuccessMessage();
                            view.closeScreen();
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            applyClientPackage(pack, 2);
                        });
    }
}
