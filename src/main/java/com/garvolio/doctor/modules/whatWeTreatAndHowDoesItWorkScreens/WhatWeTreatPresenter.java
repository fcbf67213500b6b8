/*
 * Supplies the treatment list from the content repository to the shared info list view. The
 * constructor registers with the view, and each subscribe hands the repository's list to
 * showInfoList unchanged.
 */
package com.garvolio.doctor.modules.whatWeTreatAndHowDoesItWorkScreens;

import com.garvolio.doctor.repositories.AppContentRepository;

public class WhatWeTreatPresenter implements WhatWeTreatAndHowDoesItWorkContract.Presenter {

    private WhatWeTreatAndHowDoesItWorkContract.View view;
    private AppContentRepository appContentRepository;

    public WhatWeTreatPresenter(WhatWeTreatAndHowDoesItWorkContract.View view, AppContentRepository appContentRepository) {
        this.view = view;
        this.appContentRepository = appContentRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        view.showInfoList(appContentRepository.getTreatmentInfoList());
    }
}
