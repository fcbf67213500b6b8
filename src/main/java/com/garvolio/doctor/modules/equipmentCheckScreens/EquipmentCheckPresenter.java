package com.garvolio.doctor.modules.equipmentCheckScreens;

/**
 * A working device leads to the next check, a broken one to the equipment-does-not-work screen.
 */
public class EquipmentCheckPresenter implements EquipmentCheckContract.Presenter {

    private EquipmentCheckContract.View view;

    public EquipmentCheckPresenter(EquipmentCheckContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Nothing to load: only the user's answer drives navigation, so this stays empty.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void onBtnYesClicked() {
        view.openNextScreen();
    }

    @Override
    public void onTvNoClicked() {
        view.openScreenEquipmentDoesNotWork();
    }
}
