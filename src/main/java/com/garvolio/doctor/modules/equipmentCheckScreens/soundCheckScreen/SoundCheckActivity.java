/*
 * Sound check screen: it binds its own layout and passes its yes button, its no text and the
 * camera check to the shared check logic, so working sound leads to the camera check.
 */
package com.garvolio.doctor.modules.equipmentCheckScreens.soundCheckScreen;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garvolio.doctor.R;
import com.garvolio.doctor.databinding.ActivitySoundCheckBinding;
import com.garvolio.doctor.modules.equipmentCheckScreens.EquipmentCheckActivity;
import com.garvolio.doctor.modules.equipmentCheckScreens.cameraCheckScreen.CameraCheckActivity;

public class SoundCheckActivity extends EquipmentCheckActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySoundCheckBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_sound_check);
        initCheck(binding.btnYes, binding.tvNo, CameraCheckActivity.class);
    }
}
