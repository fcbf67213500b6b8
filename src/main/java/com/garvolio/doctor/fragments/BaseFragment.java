package com.garvolio.doctor.fragments;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base for the app's support fragments: offers a toast helper.
 */
public class BaseFragment extends Fragment {

    public void showToastWithMessage(final String message) {
        // Call only while attached; getActivity() is null otherwise.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
