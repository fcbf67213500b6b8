package com.garvolio.doctor.modules.waitForACallScreen;

import android.os.Bundle;

import com.garvolio.doctor.R;
import com.garvolio.doctor.modules.consultationListenerModule.AppDataChangesListenerActivity;

/**
 * Waits for the doctor; the listener base opens the next screen when the doctor accepts, calls or
 * the consultation fails.
 */
public class WaitForACallActivity extends AppDataChangesListenerActivity {

    /**
     * This adds only the layout; all switching to other screens is left to the listener base.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_for_a_call);
    }
}
