/*
 * Connects the recommendations repository to the history list. subscribe opens an RxJava
 * subscription and passes each emitted list to the view, and unsubscribe cancels it, so the two
 * must be called in pairs with subscribe first. A tap on an unread recommendation marks it as read
 * before the details screen opens.
 */
package com.garvolio.doctor.modules.consultationHistoryScreens.consultationHistoryScreen;

import com.garvolio.doctor.models.Recommendation;
import com.garvolio.doctor.repositories.RecommendationsRepository;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ConsultationHistoryPresenter implements ConsultationHistoryContract.Presenter {

    private ConsultationHistoryContract.View view;
    private Subscription recommendationChangesSubscription;
    private RecommendationsRepository recommendationsRepository;

    public ConsultationHistoryPresenter(ConsultationHistoryContract.View view, RecommendationsRepository recommendationsRepository) {
        this.view=view;
        this.recommendationsRepository=recommendationsRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // The subscription is stored so unsubscribe can cancel it; only onNext does anything with
        // the view.
        recommendationChangesSubscription=recommendationsRepository.subscribeOnRecommendationsChanges(
                new Subscriber<List<Recommendation>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Recommendation> recommendations) {
                        view.showRecommendationsHistory(recommendations);
                    }
                }
        );
    }

    @Override
    public void onHistoryItemClicked(Recommendation recommendation) {
        // The read request is started and not waited for: the details screen opens at once whether
        // or not the update succeeds, and a failure only prints its stack trace.
        if(recommendation.isUnread()){
            recommendationsRepository.readRecommendation(recommendation.getId())
                    .subscribe(()->{},(throwable)->{throwable.printStackTrace();});
        }
        view.openHistoryDetailsScreen(recommendation);
    }

    @Override
    public void unsubscribe() {
        recommendationChangesSubscription.unsubscribe();
    }
}
