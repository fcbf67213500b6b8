package com.garvolio.doctor.modules.introScreen;

import com.garvolio.doctor.models.IntroItem;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.List;

/**
 * Contract of the intro shown once, on the first start.
 */
public interface IntroContract {

    interface Presenter extends BasePresenter {

        /**
         * Position is the zero-based index of the page shown when the button was tapped.
         */
        void onBtnNextClicked(int position);
    }

    interface View extends BaseView<Presenter> {

        void showIntroItems(List<IntroItem> introItems);

        /**
         * Position is zero-based and always below the item count, as the presenter checks it.
         */
        void showIntroPage(int position);

        /**
         * Called only after the intro has been marked as shown.
         */
        void openMainScreen();
    }
}
