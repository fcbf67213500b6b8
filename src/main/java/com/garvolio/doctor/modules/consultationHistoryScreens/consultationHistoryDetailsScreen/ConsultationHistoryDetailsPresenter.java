/*
 * Holds the recommendation it was built with and, on subscribe, looks up the matching consultation
 * to give the view its duration. It binds itself to the view from its constructor, so the view can
 * use it as soon as it is created.
 */
package com.garvolio.doctor.modules.consultationHistoryScreens.consultationHistoryDetailsScreen;

import com.garvolio.doctor.models.Consultation;
import com.garvolio.doctor.models.Recommendation;
import com.garvolio.doctor.repositories.ConsultationRepository;

public class ConsultationHistoryDetailsPresenter implements
        ConsultationHistoryDetailsContract.Presenter {

    private ConsultationHistoryDetailsContract.View view;
    private Recommendation recommendation;
    private ConsultationRepository consultationRepository;

    public ConsultationHistoryDetailsPresenter(ConsultationHistoryDetailsContract.View view,
                                               Recommendation recommendation,
                                               ConsultationRepository consultationRepository) {
        this.view=view;
        this.recommendation=recommendation;
        this.consultationRepository=consultationRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        Consultation consultation=consultationRepository.findConsultationById(recommendation.getConsultationId());
        // A missing consultation is not treated as an error: the recommendation is still shown,
        // with 0 passed as the minutes.
        if(consultation!=null){
            view.showRecommendationInfo(recommendation,consultation.getConsultationTimeInMinutes());
        }else{
            view.showRecommendationInfo(recommendation,0);
        }
    }

    @Override
    public void unsubscribe() {
        // Defers to the super-interface's default unsubscribe; this presenter holds no
        // subscription of its own to release.
        ConsultationHistoryDetailsContract.Presenter.super.unsubscribe();
    }
}
