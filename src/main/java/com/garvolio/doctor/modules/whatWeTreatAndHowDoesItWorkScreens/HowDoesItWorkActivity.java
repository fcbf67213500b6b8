/*
 * Instruction list screen. After InfoListActivity sets the layout, it builds the titled toolbar
 * and a presenter over the content repository, which fills the inherited presenter field. It then
 * subscribes that presenter to fill the list.
 */
package com.garvolio.doctor.modules.whatWeTreatAndHowDoesItWorkScreens;

import android.os.Bundle;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

/**
 * Read-only list of the steps of a consultation, each marked with a dot.
 */
public class HowDoesItWorkActivity extends InfoListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_how_does_it_work);
        new HowDoesItWorkPresenter(this, Injection.provideAppContentRepository(AppContext.getInstance()));
        presenter.subscribe();
    }
}
