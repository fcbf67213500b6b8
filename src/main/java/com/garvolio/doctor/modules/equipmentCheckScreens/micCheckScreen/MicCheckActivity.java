/*
 * Microphone check screen: it binds its own layout and passes its yes button, its no text and the
 * sound check to the shared check logic, so a working microphone leads to the sound check.
 */
package com.garvolio.doctor.modules.equipmentCheckScreens.micCheckScreen;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garvolio.doctor.R;
import com.garvolio.doctor.databinding.ActivityMicCheckBinding;
import com.garvolio.doctor.modules.equipmentCheckScreens.EquipmentCheckActivity;
import com.garvolio.doctor.modules.equipmentCheckScreens.soundCheckScreen.SoundCheckActivity;

public class MicCheckActivity extends EquipmentCheckActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMicCheckBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_mic_check);
        initCheck(binding.btnYes, binding.tvNo, SoundCheckActivity.class);
    }
}
