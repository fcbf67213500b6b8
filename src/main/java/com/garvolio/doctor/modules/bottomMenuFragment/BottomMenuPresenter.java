/*
 * Drives the bottom menu from a screen code given at construction. subscribe marks the matching
 * tab and listens to recommendation changes to push the unread count to the view, and unsubscribe
 * drops that listener. Each tab click logs an analytics event and asks the view to open that tab's
 * screen unless it is the current screen. The constructor registers itself with the view through
 * setPresenter.
 */
package com.garvolio.doctor.modules.bottomMenuFragment;

import com.garvolio.doctor.models.Recommendation;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.RecommendationsRepository;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Marks the tab of the screen it was built for, opens the other tabs' screens and counts unread
 * recommendations.
 */
public class BottomMenuPresenter implements BottomMenuContract.Presenter {

    /**
     * Compared with screenCode both in subscribe and in the click handlers.
     */
    public static final int SCREEN_CODE_MAIN = 1;
    public static final int SCREEN_CODE_HISTORY = 2;
    public static final int SCREEN_CODE_PROFILE = 3;

    private BottomMenuContract.View view;
    private int screenCode;
    private RecommendationsRepository recommendationsRepository;
    private AnalyticsRepository analyticsRepository;
    /**
     * Replaced on each subscribe and only the latest one is ended by unsubscribe, so calls to
     * subscribe and unsubscribe must alternate.
     */
    private Subscription recommendationChangesSubscription;

    public BottomMenuPresenter(BottomMenuFragment view, int screenCode,
                               RecommendationsRepository recommendationsRepository,
                               AnalyticsRepository analyticsRepository) {
        this.view = view;
        this.screenCode = screenCode;
        this.recommendationsRepository = recommendationsRepository;
        this.analyticsRepository = analyticsRepository;

        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Other codes, such as -1, mark no tab.
        switch (screenCode) {
            case SCREEN_CODE_MAIN:
                view.markMainScreenTab();
                break;
            case SCREEN_CODE_HISTORY:
                view.markHistoryTab();
                break;
            case SCREEN_CODE_PROFILE:
                view.markProfileTab();
                break;
        }

        // Each emitted list is counted from scratch; for example three recommendations with two
        // unread ones show 2.
        recommendationChangesSubscription = recommendationsRepository.subscribeOnRecommendationsChanges(
                new Subscriber<List<Recommendation>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only printed: the badge keeps its last value, and under the Rx contract
                        // this subscriber receives nothing more.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Recommendation> recommendations) {
                        int unreadCount = 0;
                        for (Recommendation recommendation : recommendations) {
                            if (recommendation.isUnread()) unreadCount++;
                        }
                        view.showUnreadRecommendationsCount(unreadCount);
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // The null check covers unsubscribe being called before any subscribe.
        if (recommendationChangesSubscription != null) recommendationChangesSubscription.unsubscribe();
    }

    /**
     * The tab of the current screen opens nothing.
     */
    @Override
    public void onMainScreenTabClicked() {
        if (screenCode == SCREEN_CODE_MAIN) return;
        // Logged only when the click really leaves the current screen, just before the screen
        // opens.
        analyticsRepository.logEvent("Menu_Main");
        view.openMainScreen();
    }

    @Override
    public void onHistoryTabClicked() {
        if (screenCode == SCREEN_CODE_HISTORY) return;
        analyticsRepository.logEvent("Menu_History");
        view.openHistoryScreen();
    }

    @Override
    public void onProfileTabClicked() {
        if (screenCode == SCREEN_CODE_PROFILE) return;
        analyticsRepository.logEvent("Menu_Profile");
        view.openProfileScreen();
    }
}
