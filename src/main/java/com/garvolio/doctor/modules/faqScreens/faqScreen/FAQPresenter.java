/*
 * Connects the FAQ view to the content repository. The constructor registers itself with the view.
 * subscribe loads the FAQ list and hands it to the view in one synchronous call. A row click goes
 * straight back to the view as a request to open the detail screen.
 */
package com.garvolio.doctor.modules.faqScreens.faqScreen;

import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.repositories.AppContentRepository;

public class FAQPresenter implements FAQContract.Presenter {

    private FAQContract.View view;
    private AppContentRepository appContentRepository;

    public FAQPresenter(FAQContract.View view, AppContentRepository appContentRepository) {
        this.view = view;
        this.appContentRepository = appContentRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        view.showQuestionsList(appContentRepository.getFAQList());
    }

    @Override
    public void onItemClicked(InfoItem infoItem) {
        view.openFAQDetailScreen(infoItem);
    }
}
