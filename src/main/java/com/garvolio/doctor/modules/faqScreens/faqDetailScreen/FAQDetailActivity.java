/*
 * Shows one FAQ entry. onCreate reads the item passed in the launching intent, puts its title and
 * text into the question and answer views, and reuses the title as the toolbar title.
 */
package com.garvolio.doctor.modules.faqScreens.faqDetailScreen;

import android.os.Bundle;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class FAQDetailActivity extends ToolbarActivity {

    public static final String KEY_INTENT_INFO_ITEM = "KEY_INTENT_INFO_ITEM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_detail);
        // Callers must supply the item as a parcelable extra under KEY_INTENT_INFO_ITEM, as
        // FAQActivity.openFAQDetailScreen does.
        InfoItem infoItem = getIntent().getParcelableExtra(KEY_INTENT_INFO_ITEM);
        ((TextView) findViewById(R.id.tv_question)).setText(infoItem.getTitle());
        ((TextView) findViewById(R.id.tv_answer)).setText(infoItem.getText());
        new ToolbarPresenter(provideToolbarView(), infoItem.getTitle());
    }
}
