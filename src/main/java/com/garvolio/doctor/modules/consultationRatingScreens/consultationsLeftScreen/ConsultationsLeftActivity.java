/*
 * Tells the user that no consultations remain and lets them continue to the subscription options
 * screen. onCreate binds the layout and builds the presenter, which registers itself through
 * setPresenter. The subscribe call then writes zero into the count text. The continue button sends
 * its click to the presenter, which asks this activity to start the subscription options screen.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.consultationsLeftScreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.databinding.ActivityConsultationsLeftBinding;
import com.garvolio.doctor.modules.consultationListenerModule.AppDataChangesListenerActivity;
import com.garvolio.doctor.modules.subscriptionOptionsScreen.SubscriptionOptionsActivity;

public class ConsultationsLeftActivity extends AppDataChangesListenerActivity implements ConsultationsLeftContract.View {

    private ConsultationsLeftContract.Presenter presenter;

    //Views
    private ActivityConsultationsLeftBinding binding;

    //Listeners
    private View.OnClickListener btnContinueClickListener = view -> presenter.onBtnContinueClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();

        // Must come before presenter.subscribe below; otherwise the presenter field would still be
        // null.
        new ConsultationsLeftPresenter(this);

        presenter.subscribe();
    }

    @Override
    public void setPresenter(ConsultationsLeftContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNoAvailableConsultationsMessage() {
        binding.tvConsultationsLeft.setText(" 0 ");
    }

    @Override
    public void openScreenConsultationPackages() {
        Intent intent = new Intent(this, SubscriptionOptionsActivity.class);
        startActivity(intent);
    }

    //
    //UI
    //
    private void initUI() {

        // The layout must be bound before subscribe, because showNoAvailableConsultationsMessage
        // writes into binding.tvConsultationsLeft.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_consultations_left);

        binding.btnContinue.setOnClickListener(btnContinueClickListener);
    }
}
