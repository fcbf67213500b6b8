/*
 * Decides what the success screen shows and does, based on an action key that is one of the two
 * constants. The constructor registers the presenter with the view, subscribe then sets the
 * matching title, and continue clicks either close the screen or open the mic check screen.
 */
package com.garvolio.doctor.modules.actionSuccessScreen;

import com.garvolio.doctor.R;
import com.garvolio.doctor.repositories.AnalyticsRepository;

public class ActionSucceededPresenter implements ActionSuccessContract.Presenter {
    public static final String ACTION_PAYMENT_DONE = "ACTION_PAYMENT_DONE";
    public static final String ACTION_PASSWORD_RESTORING = "ACTION_PASSWORD_RESTORING";

    private ActionSuccessContract.View view;
    private String action;
    private AnalyticsRepository analyticsRepository;

    public ActionSucceededPresenter(ActionSuccessContract.View view,String action, AnalyticsRepository analyticsRepository) {
        this.view = view;
        this.action = action;
        this.analyticsRepository = analyticsRepository;

        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // action must be non-null, because a String switch on null throws NullPointerException.
        // Any key other than the two constants leaves the title unchanged.
        switch (action) {
            case ACTION_PASSWORD_RESTORING :
                this.view.setTitleText(R.string.password_restoring_email_sent);
                break;
            case ACTION_PAYMENT_DONE :
                this.view.setTitleText(R.string.payment_done);
                break;
        }
    }

    @Override
    public void onBtnContinueClicked() {
        // An unknown key makes the click do nothing.
        switch (action) {
            case ACTION_PASSWORD_RESTORING :
                this.view.closeScreen();
                break;
            case ACTION_PAYMENT_DONE :
                this.view.openMicCheckScreen();
                // The analytics event is logged only on the payment path, after navigation is
                // requested.
                analyticsRepository.logEvent("Pay_Comeback");
                break;
        }
    }

    @Override
    public void unsubscribe() {
        // Delegates to the empty default in BasePresenter.
        ActionSuccessContract.Presenter.super.unsubscribe();
    }
}
