package com.garvolio.doctor.modules.whatWeTreatAndHowDoesItWorkScreens;

import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.List;

/**
 * Contract shared by the "what we treat" and "how does it work" screens, which only show a list.
 */
public interface WhatWeTreatAndHowDoesItWorkContract {

    /**
     * Implemented once, by InfoListActivity, for both screens.
     */
    interface View extends BaseView<Presenter> {
        /**
         * Builds one row per item, with its image, title and text, in list order.
         */
        void showInfoList(List<InfoItem> infoList);
    }

    /**
     * Adds nothing to BasePresenter; subscribe pushes the screen's list to the view.
     */
    interface Presenter extends BasePresenter {
    }
}
