/*
 * Pairs the rating screen's view, which opens the store page or the consultation-ended screen,
 * with a presenter that handles its two buttons.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.appRatingScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface AppRatingContract {

    interface View extends BaseView<Presenter> {
        void openAppPageOnGooglePlay();
        void openScreenConsultationEnded();
    }

    interface Presenter extends BasePresenter {
        void onBtnLikeClicked();
        void onBtnNotQuietClicked();
    }

}
