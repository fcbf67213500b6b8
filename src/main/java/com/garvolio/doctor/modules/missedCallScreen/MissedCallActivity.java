/*
 * Shows a screen with three actions (get a consultation, write to support, cancel) and forwards
 * each click to the presenter, which calls back to open the main or support screen. The presenter
 * is never stored from its constructor; it registers itself through setPresenter, and only then is
 * subscribe called. The toolbar gets its own presenter with the "oops" title string.
 */
package com.garvolio.doctor.modules.missedCallScreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.databinding.ActivityMissedCallBinding;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.supportScreen.SupportActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class MissedCallActivity extends ToolbarActivity implements MissedCallContract.View {

    private ActivityMissedCallBinding binding;

    private MissedCallContract.Presenter presenter;

    /**
     * Each lambda reads the presenter field when the click happens, not when the listener is
     * built, so creating these before onCreate assigns the presenter works as long as no click
     * arrives earlier.
     */
    private View.OnClickListener btnGetConsultationClickListener = v -> presenter.onBtnGetConsultationClicked();
    private View.OnClickListener tvWriteToSupportClickListener = v -> presenter.onTvWriteToSupportClicked();
    private View.OnClickListener tvCancelClickListener = v -> presenter.onTvCancelClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_oops);

        // The new instance is not kept here because its constructor calls setPresenter, which
        // fills the field that subscribe on the next line relies on.
        new MissedCallPresenter(this, Injection.provideAnalyticsRepository());
        presenter.subscribe();
    }

    @Override
    public void setPresenter(MissedCallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openScreenMicCheck() {
    }

    @Override
    public void openScreenSupport() {
        Intent intent = new Intent(this, SupportActivity.class);
        startActivity(intent);
    }

    @Override
    public void openScreenMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task and
        // SINGLE_TOP reuses that instance instead of creating another; finish then also closes
        // this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void initUI() {
        // Data binding inflates the layout and returns the binding whose view fields the listeners
        // below attach to, so this must run before any binding access.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_missed_call);
        binding.btnGetConsultation.setOnClickListener(btnGetConsultationClickListener);
        binding.tvWriteToSupport.setOnClickListener(tvWriteToSupportClickListener);
        binding.tvCancel.setOnClickListener(tvCancelClickListener);
    }

}
