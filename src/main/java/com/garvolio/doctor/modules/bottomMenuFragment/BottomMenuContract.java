package com.garvolio.doctor.modules.bottomMenuFragment;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

/**
 * Contract of the bottom menu shared by the main, history and profile screens.
 */
public interface BottomMenuContract {

    interface Presenter extends BasePresenter {

        void onMainScreenTabClicked();

        void onHistoryTabClicked();

        void onProfileTabClicked();
    }

    /**
     * Marking only selects a tab; nothing in this contract clears a mark.
     */
    interface View extends BaseView<Presenter> {

        void markMainScreenTab();

        void markHistoryTab();

        void markProfileTab();

        /**
         * Zero hides the counter.
         */
        void showUnreadRecommendationsCount(int count);

        /**
         * The presenter calls the open methods only for tabs other than the current screen.
         */
        void openMainScreen();

        void openHistoryScreen();

        void openProfileScreen();
    }
}
