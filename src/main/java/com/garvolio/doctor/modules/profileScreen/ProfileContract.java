/*
 * Pairs the profile screen's presenter and view. The presenter receives logout, confirmation and
 * menu clicks, and the view shows user data and the menu and opens screens, the logout dialog or
 * an error.
 */
package com.garvolio.doctor.modules.profileScreen;

import android.app.Activity;

import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.List;

public interface ProfileContract {
    interface Presenter extends BasePresenter {
        void onBtnLogoutClicked();
        void onConfirmationFragmentPositiveButtonClicked();

        /**
         * position is the row's index in the list passed to showProfileMenuList.
         */
        void onMenuItemClicked(int position);
    }

    interface View extends BaseView<Presenter> {
        void openFragmentLogout();

        void showUserInfo(User user);

        void showProfileMenuList(List<InfoItem> infoItemList);

        void openScreen(Class<? extends Activity> activityClass);

        void showUnknownError();
    }
}
