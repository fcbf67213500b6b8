/*
 * Reuses the queue screen's layout and click wiring, then turns it into the busy variant with the
 * continue button hidden and its own title and description.
 */
package com.garvolio.doctor.modules.consultationWaitingScreens;

import android.view.View;

import com.garvolio.doctor.R;

public class AllDoctorsAreBusyActivity extends QueueForConsultationActivity {

    @Override
    protected void initUI() {
        super.initUI();
        screenType = SCREEN_TYPE_ALL_DOCTORS_ARE_BUSY;
        blueButton.setVisibility(View.GONE);
        tvTitle.setText(R.string.all_doctors_are_busy);
        tvDescription.setText(R.string.doctor_can_consult_you_within_a_twenty_five_minutes);
    }
}
