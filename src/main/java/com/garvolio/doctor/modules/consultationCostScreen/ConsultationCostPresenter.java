/*
 * Holds the chosen package and its discounted price for the cost screen, and decides between
 * opening the payment screen and applying the package directly. The constructor registers the
 * presenter with the view, and subscribe shows the full price. A promo result recalculates
 * packageCostWithDiscount, and onPayClicked writes that value into the package before passing it
 * on. A 100 percent discount skips payment and applies the package through the payment data
 * source, trying again after each error.
 */
package com.garvolio.doctor.modules.consultationCostScreen;

import android.support.annotation.Nullable;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemotePaymentDataSource;
import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.ConsultationRepository;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ConsultationCostPresenter implements ConsultationCostContract.Presenter {

    private ConsultationCostContract.View view;
    private ConsultationRepository consultationRepository;
    private IRemotePaymentDataSource paymentRepository;
    private String requestedConsultationId;
    private AnalyticsRepository analyticsRepository;
    private Package pack;
    private int packageCostWithDiscount;

    public ConsultationCostPresenter(ConsultationCostContract.View view, ConsultationRepository consultationRepository,
                                     IRemotePaymentDataSource paymentRepository, AnalyticsRepository analyticsRepository,
                                     String requestedConsultationId, Package pack) {
        this.view = view;
        this.consultationRepository = consultationRepository;
        this.paymentRepository = paymentRepository;
        this.analyticsRepository = analyticsRepository;
        this.requestedConsultationId = requestedConsultationId;
        this.pack = pack;
        // Seeded with the full price so that paying without a promo code charges the full amount;
        // pack must not be null here.
        this.packageCostWithDiscount = pack.getPrice();

        view.setPresenter(this);

    }

    @Override
    public void subscribe() {
        view.setConsultationsCost(pack.getPrice());
    }

    @Override
    public void onBtnUsePromoCodeClicked() {
        view.openPromoCodeScreen();
        analyticsRepository.logEvent("Consultation_price_Promocode");
    }

    @Override
    public void onPromoCodeUsed(String promoCodeId, int discountInPercent) {
        // store promo Code to further use
        pack.setPromoCodeId(promoCodeId);

        // show consultation price with discount
        view.showConsultationCostWithDiscount(calculateConsultationCostWithDiscount(discountInPercent));

        // A full discount leaves nothing to pay, so the package is applied at once, with no
        // initial delay, instead of opening the payment screen.
        if (discountInPercent == 100) {
            applyClientPackage(pack, null);
        }
    }

    @Override
    public void onPayClicked() {
        // This changes the shared package's own price, so a later promo result would compute its
        // discount from this already reduced value.
        pack.setPrice(packageCostWithDiscount);
        view.openScreenPayment(pack);
        analyticsRepository.logEvent("Consultation_price_Pay");
    }

    @Override
    public void unsubscribe() {
        ConsultationCostContract.Presenter.super.unsubscribe();
    }

    private int calculateConsultationCostWithDiscount(int discountInPercent) {
        // Integer arithmetic truncates the discount: a price of 999 at 15 percent gives 999*15/100
        // = 149, so 850 is charged.
        packageCostWithDiscount = pack.getPrice() - (pack.getPrice() * discountInPercent / 100);
        return packageCostWithDiscount;
    }

    // retries every 2 seconds until the package is applied
    private void applyClientPackage(Package providedPackage, @Nullable Integer delayInSeconds) {
        // A null delay starts the first attempt immediately. Success reports to the view and
        // navigates away; each error is printed before the next attempt is scheduled.
        Observable.timer(delayInSeconds != null ? delayInSeconds : 0, TimeUnit.SECONDS)
                .flatMapCompletable(aLong -> this.paymentRepository.applyClientPackage(providedPackage))
                .toCompletable()
                .subscribe(
                        () -> {
                            view.showPaymentSuccessMessage();
                            view.openMainScreen();
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            applyClientPackage(providedPackage, 2);
                        }
                );
    }
}
