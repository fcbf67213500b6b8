/*
 * Shows the about-app screen by inflating its layout and attaching a toolbar presenter with the
 * about-app title to the toolbar view supplied by ToolbarActivity.
 */
package com.garvolio.doctor.modules.aboutAppScreen;

import android.os.Bundle;

import com.garvolio.doctor.R;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class AboutAppActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_about_app);
    }
}
