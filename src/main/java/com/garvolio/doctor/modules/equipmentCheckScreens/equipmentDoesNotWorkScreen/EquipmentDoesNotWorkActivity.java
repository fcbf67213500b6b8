/*
 * Failure screen of the equipment checks, with a try-again button and a cancel link and no
 * presenter of its own.
 */
package com.garvolio.doctor.modules.equipmentCheckScreens.equipmentDoesNotWorkScreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garvolio.doctor.R;
import com.garvolio.doctor.databinding.ActivityEquipmentDoesNotWorkBinding;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

/**
 * Shown when a check fails: trying again returns to that check, cancel to the main screen.
 */
public class EquipmentDoesNotWorkActivity extends ToolbarActivity {

    private ActivityEquipmentDoesNotWorkBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_equipment_does_not_work);
        // Finishing alone uncovers the check activity that opened this screen, since that one
        // stays open when it opens this screen.
        binding.btnTryAgain.setOnClickListener(v -> finish());
        binding.tvCancel.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a running main screen and drops the screens stacked
            // above it, rather than starting a second main screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_oops);
    }
}
