package com.garvolio.doctor.modules.userAgreementScreen;

import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.List;

/**
 * Contract of the read-only user agreement screen.
 */
public interface UserAgreementContract {

    /**
     * The list comes straight from the content repository, with its order kept.
     */
    interface View extends BaseView<Presenter> {
        /**
         * Shows one section per item: its title, then its text.
         */
        void showUserAgreement(List<InfoItem> sectionList);
    }

    /**
     * Adds nothing to BasePresenter; subscribe is what delivers the agreement to the view.
     */
    interface Presenter extends BasePresenter {
    }
}
