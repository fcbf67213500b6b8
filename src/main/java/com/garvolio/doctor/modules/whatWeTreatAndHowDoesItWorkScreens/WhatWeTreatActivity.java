package com.garvolio.doctor.modules.whatWeTreatAndHowDoesItWorkScreens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

import java.util.List;

/**
 * Read-only list of what the doctors treat, one row per icon.
 */
public class WhatWeTreatActivity extends ToolbarActivity implements WhatWeTreatAndHowDoesItWorkContract.View {

    private WhatWeTreatAndHowDoesItWorkContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list);
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_what_we_treat);
        new WhatWeTreatPresenter(this, Injection.provideAppContentRepository(AppContext.getInstance()));
        presenter.subscribe();
    }

    @Override
    public void setPresenter(WhatWeTreatAndHowDoesItWorkContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showInfoList(List<InfoItem> infoList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout llScrollContent = (LinearLayout) findViewById(R.id.ll_scroll_content);

        for (InfoItem infoItem : infoList) {
            View itemView = inflater.inflate(R.layout.info_list_item, llScrollContent, false);
            ((ImageView) itemView.findViewById(R.id.iv_image)).setImageResource(infoItem.getImageId());
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(infoItem.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_text)).setText(infoItem.getText());
            llScrollContent.addView(itemView);
        }
    }
}
