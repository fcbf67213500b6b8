/*
 * Reads the current user's subscription history from the repository on subscribe and shows it with
 * active packages ahead of expired ones. Within each group the original order is kept. The buy
 * button only forwards navigation to the view.
 */
package com.garvolio.doctor.modules.subscriptionHistoryScreen;

import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.repositories.UserRepository;

import java.util.List;

import rx.Observable;

public class SubscriptionHistoryPresenter implements SubscriptionHistoryContract.Presenter {

    private SubscriptionHistoryContract.View view;
    private UserRepository userRepository;

    public SubscriptionHistoryPresenter(SubscriptionHistoryContract.View view, UserRepository userRepository) {
        this.view = view;
        this.userRepository = userRepository;

        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        List<Package> subscriptionHistoryList;

        // A null user or a null history shows nothing, so the adapter keeps its initial empty
        // list.
        if(userRepository.getUser()!=null) {
            subscriptionHistoryList= userRepository.getUser().getSubscriptionHistoryList();

            if(subscriptionHistoryList!=null)
                sortAndShowSubscriptionsList(subscriptionHistoryList);
        }
    }

    @Override
    public void onBtnBuySubscriptionClicked() {
        view.openScreenSubscriptionOptions();
    }

    // active subscriptions first, then expired ones
    private void sortAndShowSubscriptionsList(List<Package> subscriptionHistoryList) {
        // Both streams scan the same list, and zip joins the two filtered results. For example,
        // [expired A, active B, expired C] gives [B, A, C]. If anything throws, the list is shown
        // unsorted instead.
        Observable.zip(
                Observable.from(subscriptionHistoryList).filter((Package subscription) -> subscription.isSubscriptionActive()).toList(),
                Observable.from(subscriptionHistoryList).filter((Package subscription) -> !subscription.isSubscriptionActive()).toList(),
                (List<Package> activeSubscriptionsList, List<Package> expiredSubscriptionsList) -> {
                    activeSubscriptionsList.addAll(expiredSubscriptionsList);
                    return activeSubscriptionsList;
                }
        ).subscribe(
                (List<Package> sortedSubscriptionsList) -> view.showSubscriptionHistory(sortedSubscriptionsList),
                (Throwable throwable) -> {
                    view.showSubscriptionHistory(subscriptionHistoryList);
                    throwable.printStackTrace();
                }
        );
    }
}
