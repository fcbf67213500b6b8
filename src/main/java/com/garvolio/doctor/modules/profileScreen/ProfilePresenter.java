/*
 * Drives the profile screen. While subscribed, it passes each user change from the user repository
 * on to the view. It shows the profile menu from the content repository once, maps menu clicks by
 * index to activity classes and analytics events, and logs out after the view's confirmation.
 * subscribe and unsubscribe are meant to be called in pairs, matching the activity's onResume and
 * onPause, and the Subscription field links them.
 */
package com.garvolio.doctor.modules.profileScreen;

import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.aboutAppScreen.AboutAppActivity;
import com.garvolio.doctor.modules.changeEmailOrPasswordScreen.ChangePasswordActivity;
import com.garvolio.doctor.modules.changePersonalDataScreen.ChangePersonalDataActivity;
import com.garvolio.doctor.modules.faqScreens.faqScreen.FAQActivity;
import com.garvolio.doctor.modules.subscriptionHistoryScreen.SubscriptionHistoryActivity;
import com.garvolio.doctor.modules.subscriptionOptionsScreen.SubscriptionOptionsActivity;
import com.garvolio.doctor.modules.supportScreen.SupportActivity;
import com.garvolio.doctor.modules.userAgreementScreen.UserAgreementActivity;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.AppContentRepository;
import com.garvolio.doctor.repositories.UserRepository;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ProfilePresenter implements ProfileContract.Presenter {
    /**
     * Caches the menu list; null means it has not been shown yet, so subscribe loads and shows it
     * once per presenter rather than on every resume.
     */
    private List<InfoItem> menuList = null;
    private ProfileContract.View view;
    private UserRepository userRepository;
    private AppContentRepository appContentRepository;
    private AnalyticsRepository analyticsRepository;
    private Subscription userChangesSubscription;

    public ProfilePresenter(ProfileContract.View view, UserRepository userRepository,
                            AppContentRepository appContentRepository,
                            AnalyticsRepository analyticsRepository) {
        this.view = view;
        this.userRepository = userRepository;
        this.appContentRepository = appContentRepository;
        this.analyticsRepository = analyticsRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // A new subscription is made on each subscribe; completion and errors are ignored, so only
        // onNext touches the view.
        userChangesSubscription = userRepository.subscribeOnUserChanges(new Subscriber<User>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(User user) {
                // The view is given the repository's current user from getUser, not the emitted
                // value.
                view.showUserInfo(userRepository.getUser());
            }
        });
        if (menuList == null) {
            menuList = appContentRepository.getProfileMenuList();
            view.showProfileMenuList(menuList);
        }
    }


    @Override
    public void unsubscribe() {
        // Needs a prior subscribe, because userChangesSubscription is assigned only there.
        userChangesSubscription.unsubscribe();
    }

    @Override
    public void onBtnLogoutClicked() {
        view.openFragmentLogout();
    }

    @Override
    public void onMenuItemClicked(int position) {
        // Positions follow the order of the list from getProfileMenuList as tagged by the view.
        // For example, tapping the fifth row (position 4) opens SupportActivity and logs
        // Profile_Support. Any position outside 0 to 7 does nothing.
        switch (position) {
            case 0:
                view.openScreen(ChangePasswordActivity.class);
                analyticsRepository.logEvent("Profile_Change_Password");
                break;
            case 1:
                view.openScreen(ChangePersonalDataActivity.class);
                analyticsRepository.logEvent("Profile_Personal_Data");
                break;
            case 2:
                // Positions 2 and 3 open their screens without logging an event.
                view.openScreen(SubscriptionOptionsActivity.class);
                break;
            case 3:
                view.openScreen(SubscriptionHistoryActivity.class);
                break;
            case 4:
                view.openScreen(SupportActivity.class);
                analyticsRepository.logEvent("Profile_Support");
                break;
            case 5:
                view.openScreen(FAQActivity.class);
                analyticsRepository.logEvent("Profile_FAQ");
                break;
            case 6:
                view.openScreen(UserAgreementActivity.class);
                analyticsRepository.logEvent("Profile_Rules");
                break;
            case 7:
                view.openScreen(AboutAppActivity.class);
                analyticsRepository.logEvent("Profile_About_App");
                break;
            default: break;
        }
    }

    @Override
    public void onConfirmationFragmentPositiveButtonClicked() {
        // The subscription returned here is not stored, so unsubscribe does not cancel a logout
        // already in progress.
        userRepository.logout()
                .subscribe(aBoolean -> {
                    // The event is logged only after logout emits; an error is printed and shown,
                    // and nothing here leaves the screen.
                    analyticsRepository.logEvent("Profile_Exit");
                }, throwable -> {
                    throwable.printStackTrace();
                    view.showUnknownError();
                });
    }
}
