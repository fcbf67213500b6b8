/*
 * Interrupted consultation screen: it wires continue and finish to a presenter built with the
 * consultation repository. Continuing goes through the presenter to the wait-for-a-call screen,
 * after which this one finishes.
 */
package com.garvolio.doctor.modules.interruptedConsultationScreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.databinding.ActivityInterruptedConsultationBinding;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;
import com.garvolio.doctor.modules.waitForACallScreen.WaitForACallActivity;

/**
 * Opened by the consultation listener with the consultation id, or by the main screen without it
 * when a new request finds the last consultation interrupted.
 */
public class InterruptedConsultationActivity extends ToolbarActivity implements InterruptedConsultationContract.View {

    /**
     * Name of the intent extra that carries the consultation id.
     */
    public static final String KEY_CONSULTATION_ID = "KEY_CONSULTATION_ID";

    private ActivityInterruptedConsultationBinding binding;

    private InterruptedConsultationContract.Presenter presenter;

    /**
     * The lambdas read the presenter only when tapped, after onCreate has set it through the
     * presenter constructor.
     */
    private View.OnClickListener btnContinueConsultationClickListener = v -> presenter.onBtnContinueConsultationClicked();
    private View.OnClickListener tvFinishConsultationClickListener = v -> presenter.onTvFinishConsultationClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_interrupted_consultation);
        binding.btnContinueConsultation.setOnClickListener(btnContinueConsultationClickListener);
        binding.tvFinishConsultation.setOnClickListener(tvFinishConsultationClickListener);
        new ToolbarPresenter(provideToolbarView(), false, R.string.toolbar_title_consultation);

        // The presenter's constructor hands itself back through setPresenter, so presenter is set
        // before subscribe on the next line.
        new InterruptedConsultationPresenter(this, Injection.provideConsultationRepository());
        presenter.subscribe();
    }

    @Override
    public void setPresenter(InterruptedConsultationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openScreenWaitForACall() {
        Intent intent = new Intent(this, WaitForACallActivity.class);
        startActivity(intent);
        // Finishing keeps back on the waiting screen from returning to the interrupted state.
        finish();
    }
}
