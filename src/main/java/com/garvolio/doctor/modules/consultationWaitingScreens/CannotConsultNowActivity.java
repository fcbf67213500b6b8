/*
 * Turns the queue screen into a notice with one OK button, widened to the next-button dimension,
 * and the cancel link hidden.
 */
package com.garvolio.doctor.modules.consultationWaitingScreens;

import android.view.View;

import com.garvolio.doctor.R;

public class CannotConsultNowActivity extends QueueForConsultationActivity {


    @Override
    protected void initUI() {
        super.initUI();
        screenType = SCREEN_TYPE_CANNOT_CONSULT_NOW;
        blueButton.setText(android.R.string.ok);
        tvTitle.setText(R.string.cannot_consult_now);
        tvDescription.setText(R.string.we_can_consult_from_ten_to_nineteen);

        blueButton.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.button_next_width);
        btnCancel.setVisibility(View.GONE);
        // OK runs the cancel handler, and for this screen type the presenter only closes the
        // screen and logs nothing.
        blueButton.setOnClickListener(btnCancelClickListener);
    }
}
