/*
 * Support screen where the user types a message and sends it, after which a non-cancelable
 * confirmation dialog appears. onCreate inflates the layout and then builds a toolbar presenter
 * and a support presenter. Each presenter's constructor passes itself back through setPresenter,
 * so both are in place before the toolbar's onPostCreate step and before any click.
 */
package com.garvolio.doctor.modules.supportScreen;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.databinding.ActivitySupportBinding;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.supportSuccessDialogFragment.SupportSuccessDialogFragment;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class SupportActivity extends ToolbarActivity implements SupportContract.View {

    private ActivitySupportBinding binding;
    private SupportContract.Presenter presenter;
    /**
     * Reads presenter and the text field only when clicked, so it can be created before either is
     * assigned.
     */
    private View.OnClickListener btnSendClickListener = v -> presenter.onBtnSendClicked(binding.etMessage.getText().toString());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first because ToolbarActivity's onPostCreate later looks up the toolbar inside this
        // layout.
        initUI();

        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_support);

        new SupportPresenter(this, Injection.provideConsultationRepository());

        presenter.subscribe();
    }

    private void initUI() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_support);

        binding.btnSend.setOnClickListener(btnSendClickListener);
    }

    @Override
    public void setPresenter(SupportContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSuccessDialog() {
        new SupportSuccessDialogFragment().show(getFragmentManager(), "SupportDialogFragment");
    }

}
