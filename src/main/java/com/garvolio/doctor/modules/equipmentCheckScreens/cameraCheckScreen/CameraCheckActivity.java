package com.garvolio.doctor.modules.equipmentCheckScreens.cameraCheckScreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.databinding.ActivityCameraCheckBinding;
import com.garvolio.doctor.modules.equipmentCheckScreens.EquipmentCheckContract;
import com.garvolio.doctor.modules.equipmentCheckScreens.EquipmentCheckPresenter;
import com.garvolio.doctor.modules.equipmentCheckScreens.equipmentDoesNotWorkScreen.EquipmentDoesNotWorkActivity;
import com.garvolio.doctor.modules.equipmentCheckScreens.internetCheckScreen.InternetCheckActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class CameraCheckActivity extends ToolbarActivity implements EquipmentCheckContract.View {

    private ActivityCameraCheckBinding binding;

    private EquipmentCheckContract.Presenter presenter;

    private View.OnClickListener btnYesClickListener = v -> presenter.onBtnYesClicked();
    private View.OnClickListener tvNoClickListener = v -> presenter.onTvNoClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_check);
        binding.btnYes.setOnClickListener(btnYesClickListener);
        binding.tvNo.setOnClickListener(tvNoClickListener);
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_equipment_check);

        new EquipmentCheckPresenter(this);
        presenter.subscribe();
    }

    @Override
    public void setPresenter(EquipmentCheckContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Finishes, so back from the next screen does not return to a passed check.
     */
    @Override
    public void openNextScreen() {
        Intent intent = new Intent(this, InternetCheckActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Stays open, so trying again on that screen returns here.
     */
    @Override
    public void openScreenEquipmentDoesNotWork() {
        Intent intent = new Intent(this, EquipmentDoesNotWorkActivity.class);
        startActivity(intent);
    }
}
