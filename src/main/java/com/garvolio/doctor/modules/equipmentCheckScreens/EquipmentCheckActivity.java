package com.garvolio.doctor.modules.equipmentCheckScreens;

import android.content.Intent;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.modules.equipmentCheckScreens.equipmentDoesNotWorkScreen.EquipmentDoesNotWorkActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

/**
 * The microphone, sound and camera checks: each binds its own layout, then hands its two answer
 * controls and the check that follows it to initCheck.
 */
public abstract class EquipmentCheckActivity extends ToolbarActivity implements EquipmentCheckContract.View {

    private EquipmentCheckContract.Presenter presenter;

    private Class<?> nextScreen;

    /**
     * Call from onCreate after the layout is bound. The click lambdas read the presenter field
     * only when tapped, so it only has to be set by the end of this method.
     */
    protected void initCheck(View btnYes, View tvNo, Class<?> nextScreen) {
        this.nextScreen = nextScreen;
        btnYes.setOnClickListener(v -> presenter.onBtnYesClicked());
        tvNo.setOnClickListener(v -> presenter.onTvNoClicked());
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_equipment_check);

        // The constructor calls setPresenter, which fills the field used on the next line.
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
        // nextScreen is null until initCheck runs; each subclass passes the check that follows it.
        Intent intent = new Intent(this, nextScreen);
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
