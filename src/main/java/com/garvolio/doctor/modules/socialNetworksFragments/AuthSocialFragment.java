/*
 * Inflates fragment_social_auth as the login screen's social fragment view; the sign-in behavior
 * and the presenter type come from BaseSocialAuthFragment.
 */
package com.garvolio.doctor.modules.socialNetworksFragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolio.doctor.R;
import com.garvolio.doctor.modules.socialNetworksFragments.base.BaseSocialAuthFragment;

/**
 * Social sign-in buttons of the login screen.
 */
public class AuthSocialFragment extends BaseSocialAuthFragment<AuthSocialContract.Presenter> {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_social_auth, container, false);
    }
}
