/*
 * Base for the two info list screens. It sets the layout, holds the presenter that the subclass's
 * presenter constructor registers through setPresenter, and renders rows into ll_scroll_content.
 * Subclasses must call super.onCreate first, so the layout exists before subscribe fills it.
 */
package com.garvolio.doctor.modules.whatWeTreatAndHowDoesItWorkScreens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;

import java.util.List;

/**
 * The "what we treat" and "how does it work" screens: each builds its toolbar and presenter after
 * this sets the layout, then subscribes the presenter.
 */
public abstract class InfoListActivity extends ToolbarActivity implements WhatWeTreatAndHowDoesItWorkContract.View {

    /**
     * Protected so subclasses can call subscribe on it; null until a presenter is constructed with
     * this view.
     */
    protected WhatWeTreatAndHowDoesItWorkContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list);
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
            // Inflated against the container to get its layout params, but not attached, so the
            // addView below adds it exactly once. Rows are appended after any existing children.
            View itemView = inflater.inflate(R.layout.info_list_item, llScrollContent, false);
            ((ImageView) itemView.findViewById(R.id.iv_image)).setImageResource(infoItem.getImageId());
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(infoItem.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_text)).setText(infoItem.getText());
            llScrollContent.addView(itemView);
        }
    }
}
