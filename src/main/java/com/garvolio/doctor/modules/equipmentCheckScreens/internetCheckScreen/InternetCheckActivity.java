/*
 * Internet check screen: it binds the layout, wires continue and try again to the presenter, and
 * builds the presenter with the network repository, whose subscribe starts the speed measurement.
 * The presenter then reports one of four states, and showResult turns each into a quality text,
 * the wave image's visibility, whether continue is enabled and whether try again shows. Continue
 * leads to the image upload screen.
 */
package com.garvolio.doctor.modules.equipmentCheckScreens.internetCheckScreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.databinding.ActivityInternetCheckBinding;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.imagesUploadingScreen.ImagesUploadingActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class InternetCheckActivity extends ToolbarActivity implements InternetCheckContract.View {

    private ActivityInternetCheckBinding binding;

    private InternetCheckContract.Presenter presenter;

    /**
     * The listeners read the presenter field only when tapped, so they can be created before
     * onCreate sets it.
     */
    private View.OnClickListener btnContinueClickListener = v -> presenter.onBtnContinueClicked();
    private View.OnClickListener tvTryAgainClickListener = v -> presenter.onTvTryAgainClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_internet_check);
        binding.btnContinue.setOnClickListener(btnContinueClickListener);
        binding.tvTryAgain.setOnClickListener(tvTryAgainClickListener);
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_equipment_check);

        // The presenter constructor calls setPresenter, so the presenter field is filled before
        // subscribe runs on the next line.
        new InternetCheckPresenter(this, Injection.provideNetworkRepository(AppContext.getInstance()));
        presenter.subscribe();
    }

    @Override
    public void setPresenter(InternetCheckContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCheckInProgress() {
        showResult(R.string.internet_quality_checking, false, false);
    }

    @Override
    public void showGoodConnection() {
        showResult(R.string.internet_quality_good, true, false);
    }

    @Override
    public void showPoorConnection() {
        showResult(R.string.internet_quality_poor, true, true);
    }

    @Override
    public void showCheckFailed() {
        showResult(R.string.internet_check_failed, false, true);
    }

    @Override
    public void openScreenImagesUploading() {
        Intent intent = new Intent(this, ImagesUploadingActivity.class);
        startActivity(intent);
        // Finishing keeps back on the upload screen from returning to this check.
        finish();
    }

    /**
     * The waves and the continue button show a usable connection; try again shows when it is
     * missing or weak.
     */
    private void showResult(int qualityTextId, boolean isConnected, boolean canTryAgain) {
        binding.tvInternetQuality.setText(qualityTextId);
        binding.ivWaves.setVisibility(isConnected ? View.VISIBLE : View.INVISIBLE);
        binding.btnContinue.setEnabled(isConnected);
        // GONE frees the space of the hidden try-again text, while INVISIBLE above keeps the space
        // of the waves.
        binding.tvTryAgain.setVisibility(canTryAgain ? View.VISIBLE : View.GONE);
    }
}
