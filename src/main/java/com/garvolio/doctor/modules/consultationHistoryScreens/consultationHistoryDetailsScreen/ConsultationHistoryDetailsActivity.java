/*
 * Shows the details of one past consultation: the recommendation arrives as a Parcelable intent
 * extra, and a presenter pairs it with the consultation's length from the consultation repository.
 * The screen then fills its data-bound layout from both. onCreate must inflate the binding before
 * it builds the presenter, because the presenter registers itself through setPresenter in its
 * constructor and subscribe then calls straight back into showRecommendationInfo.
 */
package com.garvolio.doctor.modules.consultationHistoryScreens.consultationHistoryDetailsScreen;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.garvolio.doctor.R;
import com.garvolio.doctor.databinding.ActivityConsultationHistoryDetailsBinding;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.Recommendation;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class ConsultationHistoryDetailsActivity extends ToolbarActivity implements
        ConsultationHistoryDetailsContract.View {

    /**
     * Extra key under which the calling screen puts the Recommendation; onCreate reads it back
     * with getParcelableExtra.
     */
    public static final String KEY_INTENT_RECOMMENDATION="KEY_INTENT_RECOMMENDATION";

    private ActivityConsultationHistoryDetailsBinding binding;
    private ConsultationHistoryDetailsContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation must come first, because showRecommendationInfo, reached through
        // presenter.subscribe below, writes into binding's views.
        initUI();

        new ToolbarPresenter(super.provideToolbarView(),
                R.string.toolbar_title_consultations_history);

        Recommendation recommendation=getIntent().getParcelableExtra(KEY_INTENT_RECOMMENDATION);

        // The result is not kept; the constructor hands itself to setPresenter, which is what
        // makes presenter non-null for the subscribe call below.
        new ConsultationHistoryDetailsPresenter(this,recommendation,
                Injection.provideConsultationRepository());

        presenter.subscribe();
    }

    @Override
    public void setPresenter(ConsultationHistoryDetailsContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void showRecommendationInfo(Recommendation recommendation,long consultationTimeInMinutes) {
        String doctorAvatarUrl=recommendation.getDoctor().getAvatarUrl();
        // With no URL the avatar view keeps whatever the layout gives it. RGB_565 stores each
        // pixel in two bytes instead of four and has no alpha channel.
        if(doctorAvatarUrl!=null){
            Picasso.with(this)
                    .load(Uri.parse(doctorAvatarUrl))
                    .config(Bitmap.Config.RGB_565)
                    .into(binding.rivDoctorAvatar);
        }

        binding.tvDoctorName.setText(recommendation.getDoctor().getFullName());
        binding.tvConsultationDuration.setText(
                String.format(getResources().getString(R.string.consultation_duration_format_string),
                        consultationTimeInMinutes));
        // Each of the four text sections follows the same rule: a null or empty value hides both
        // the text and its title, so no empty heading is left on screen.
        if(recommendation.getPrimaryDiagnosis()==null||recommendation.getPrimaryDiagnosis().isEmpty()){
            binding.tvDiagnosis.setVisibility(View.GONE);
            binding.tvDiagnosisTitle.setVisibility(View.GONE);
        }else{
            binding.tvDiagnosis.setText(recommendation.getPrimaryDiagnosis());
        }
        if(recommendation.getRecommendation()==null||recommendation.getRecommendation().isEmpty()){
            binding.tvRecommendations.setVisibility(View.GONE);
            binding.tvRecommendationsTitle.setVisibility(View.GONE);
        }else{
            binding.tvRecommendations.setText(recommendation.getRecommendation());
        }
        if(recommendation.getSurvey()==null||recommendation.getSurvey().isEmpty()){
            binding.tvSurvey.setVisibility(View.GONE);
            binding.tvSurveyTitle.setVisibility(View.GONE);
        }else{
            binding.tvSurvey.setText(recommendation.getSurvey());
        }
        if(recommendation.getAdvice()==null||recommendation.getAdvice().isEmpty()){
            binding.tvAdvices.setVisibility(View.GONE);
            binding.tvAdvicesTitle.setVisibility(View.GONE);
        }else{
            binding.tvAdvices.setText(recommendation.getAdvice());
        }
    }

    private void initUI() {
        binding= DataBindingUtil.setContentView(this,R.layout.activity_consultation_history_details);
    }
}
