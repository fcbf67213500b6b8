/*
 * Holds no state except the view. subscribe always shows the zero count, and continue always opens
 * the consultation packages screen.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.consultationsLeftScreen;

public class ConsultationsLeftPresenter implements ConsultationsLeftContract.Presenter {

    private ConsultationsLeftContract.View view;

    public ConsultationsLeftPresenter(ConsultationsLeftContract.View view) {
        this.view = view;

        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        view.showNoAvailableConsultationsMessage();
    }

    @Override
    public void onBtnContinueClicked() {
        view.openScreenConsultationPackages();
    }
}
