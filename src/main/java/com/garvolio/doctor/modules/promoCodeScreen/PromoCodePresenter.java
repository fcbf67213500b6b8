/*
 * Checks a promo code and applies its discount in two chained repository requests. A successful
 * check yields a code id, which is then sent to applyDiscount. Success closes the view with the id
 * and percentage and logs an event. A failed check sets the input error, then picks a hint from
 * the error message, and a failed discount request shows the generic error. The single
 * subscription field holds whichever request is pending so that unsubscribe can release it.
 */
package com.garvolio.doctor.modules.promoCodeScreen;

import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.PaymentRepository;

import rx.Subscription;

public class PromoCodePresenter implements PromoCodeContract.Presenter {

    private PromoCodeContract.View view;
    private PaymentRepository paymentRepository;
    private AnalyticsRepository analyticsRepository;
    /**
     * The pending check, then the pending discount request; released when the screen closes.
     */
    private Subscription promoCodeSubscription;

    public PromoCodePresenter(
            PromoCodeContract.View view,
            PaymentRepository paymentRepository,
            AnalyticsRepository analyticsRepository) {
        this.view = view;
        this.paymentRepository = paymentRepository;
        this.analyticsRepository = analyticsRepository;
        // Registers itself on the view, which is how the activity's presenter field gets set.
        view.setPresenter(this);
    }

    /**
     * Nothing is loaded when the screen starts; requests begin only on an Apply click.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        PromoCodeContract.Presenter.super.unsubscribe();
        // Null until Apply has been clicked at least once.
        if (promoCodeSubscription != null) {
            promoCodeSubscription.unsubscribe();
        }
    }

    @Override
    public void onBtnApplyClicked(int promoCode) {

        promoCodeSubscription = paymentRepository.
                checkPromoCode(promoCode)
                .subscribe(promoCodeId ->
                                promoCodeSubscription = paymentRepository.
                                        applyDiscount(promoCodeId)
                                        .subscribe(discountInPercent -> {
                                            view.closeScreenForResult(promoCodeId, discountInPercent);
                                            analyticsRepository.logEvent("Promocode_succeeded");
                                        },
                                        throwable -> {
                                            throwable.printStackTrace();
                                            view.showUnknownError();
                                        }),

                        throwable -> {
                            // Set error in text input
                            view.setPromoCodeInputError();

                            // Matching uses the exact messages "used" and "not-found"; any other
                            // message, including null, falls through to the generic hint.
                            if ("used".equals(throwable.getLocalizedMessage())) {
                                // Show hint: promo code is already used
                                view.showErrorPromoCodeAlreadyUsed();
                            } else if ("not-found".equals(throwable.getLocalizedMessage())) {
                                // Show hint: promo code not found
                                view.showErrorPromoCodeNotFound();
                            } else {
                                // Unknown error, show generic error hint
                                view.showUnknownError();
                            }
                            throwable.printStackTrace();
                        });
        // Logged on every click, whatever the outcome of the check.
        analyticsRepository.logEvent("Promocode_Continue");
    }

    @Override
    public void onViewFocused() {
        view.setPromoCodeInputNormalStyle();
    }
}
