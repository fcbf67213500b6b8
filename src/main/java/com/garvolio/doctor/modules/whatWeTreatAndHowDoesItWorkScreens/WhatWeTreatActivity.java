/*
 * Treatment list screen. After InfoListActivity sets the layout, it builds the titled toolbar and
 * a presenter over the content repository, which fills the inherited presenter field. It then
 * subscribes that presenter to fill the list.
 */
package com.garvolio.doctor.modules.whatWeTreatAndHowDoesItWorkScreens;

import android.os.Bundle;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

/**
 * Read-only list of what the doctors treat, one row per icon.
 */
public class WhatWeTreatActivity extends InfoListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_what_we_treat);
        new WhatWeTreatPresenter(this, Injection.provideAppContentRepository(AppContext.getInstance()));
        presenter.subscribe();
    }
}
