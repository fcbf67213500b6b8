/*
 * Keeps the subscription screen's package list in step with a remote payment stream and forwards
 * taps to the view. subscribe must run before unsubscribe, because unsubscribe cancels the
 * subscription that only subscribe assigns. Each package received goes into a deduplicating set,
 * and the set is then filtered and sorted. The result both replaces the set and is shown. Opening
 * the list and tapping buy are each logged as analytics events.
 */
package com.garvolio.doctor.modules.subscriptionOptionsScreen;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemotePaymentDataSource;
import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.repositories.AnalyticsRepository;

import java.util.LinkedHashSet;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SubscriptionOptionsPresenter implements SubscriptionOptionsContract.Presenter {
    private SubscriptionOptionsContract.View view;
    private IRemotePaymentDataSource paymentRepository;
    private AnalyticsRepository analyticsRepository;
    private Set<Package> packages = new LinkedHashSet<>();
    private Subscription packageChangesSubscription;

    public SubscriptionOptionsPresenter(
            SubscriptionOptionsContract.View view,
            IRemotePaymentDataSource paymentRepository,
            AnalyticsRepository analyticsRepository
    ) {
        this.view = view;
        this.paymentRepository = paymentRepository;
        this.analyticsRepository = analyticsRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Starting from an empty set keeps packages from an earlier subscription out of the new
        // list.
        packages.clear();

        packageChangesSubscription = paymentRepository.subscribeOnPackageChanges(new Subscriber<Package>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showUnknownError();
            }

            @Override
            public void onNext(Package pack) {
                // The set ignores a package equal to one it already holds, then the whole list is
                // rebuilt and shown again.
                packages.add(pack);
                onPackagesListUpdated();
            }
        });
        analyticsRepository.logEvent("Pay_looking_subscribtions");
    }

    @Override
    public void unsubscribe() {
        SubscriptionOptionsContract.Presenter.super.unsubscribe();
        packageChangesSubscription.unsubscribe();
    }

    @Override
    public void onBtnBuyPackageClicked(Package pack) {
        view.openScreenConsultationCost(pack);
        analyticsRepository.logEvent("Pay_goto_subscribtions");
    }

    @Override
    public void onBtnPlusClicked(int packagePosition) {
        view.changePackageViewState(packagePosition);
    }

    private void onPackagesListUpdated() {
        // Drops DemoConsultation packages and sorts the rest by ascending price. For prices 300
        // and 100 the comparator gives 300 - 100 = 200, which is positive, so the 100 package
        // comes first.
        Observable.from(packages)
                .filter(pack -> !"DemoConsultation".equals(pack.getType()))
                .toSortedList((pack1, pack2) -> pack1.getPrice() - pack2.getPrice())
                .subscribe(sortedPackagesList -> {
                    // The filtered, sorted list becomes the new set, so each later update re-sorts
                    // a set that is already in price order and holds no filtered packages.
                    packages = new LinkedHashSet<>(sortedPackagesList);
                    view.showPackages(sortedPackagesList);
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }
}
