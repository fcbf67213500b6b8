/*
 * Feeds the user agreement sections from the content repository to the view. The constructor wires
 * itself into the view, and each subscribe fetches the list and hands it over unchanged.
 */
package com.garvolio.doctor.modules.userAgreementScreen;

import com.garvolio.doctor.repositories.AppContentRepository;

public class UserAgreementPresenter implements UserAgreementContract.Presenter {

    private UserAgreementContract.View view;
    private AppContentRepository appContentRepository;

    public UserAgreementPresenter(UserAgreementContract.View view, AppContentRepository appContentRepository) {
        this.view = view;
        this.appContentRepository = appContentRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        view.showUserAgreement(appContentRepository.getUserAgreement());
    }
}
