/*
 * Camera check screen: it binds its own layout and hands its yes button, its no text and the
 * internet check to the shared check logic, so a working camera leads to the internet check.
 */
package com.garvolio.doctor.modules.equipmentCheckScreens.cameraCheckScreen;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garvolio.doctor.R;
import com.garvolio.doctor.databinding.ActivityCameraCheckBinding;
import com.garvolio.doctor.modules.equipmentCheckScreens.EquipmentCheckActivity;
import com.garvolio.doctor.modules.equipmentCheckScreens.internetCheckScreen.InternetCheckActivity;

public class CameraCheckActivity extends EquipmentCheckActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCameraCheckBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_check);
        initCheck(binding.btnYes, binding.tvNo, InternetCheckActivity.class);
    }
}
