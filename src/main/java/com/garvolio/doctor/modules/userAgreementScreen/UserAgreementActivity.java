/*
 * Shows the user agreement as a vertical list of sections. onCreate sets the layout, builds the
 * toolbar and a presenter that registers itself back through setPresenter, then subscribes it,
 * which pushes the repository's sections into showUserAgreement. Each section reuses the info list
 * row with its image hidden.
 */
package com.garvolio.doctor.modules.userAgreementScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
 * Read-only user agreement, opened from the registration options and the profile.
 */
public class UserAgreementActivity extends ToolbarActivity implements UserAgreementContract.View {

    private UserAgreementContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before showUserAgreement, which looks up ll_scroll_content in this layout.
        setContentView(R.layout.activity_info_list);
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_user_agreement);
        // The presenter's constructor calls setPresenter, so the field is set before subscribe
        // below; swapping these lines would leave it null.
        new UserAgreementPresenter(this, Injection.provideAppContentRepository(AppContext.getInstance()));
        presenter.subscribe();
    }

    @Override
    public void setPresenter(UserAgreementContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUserAgreement(List<InfoItem> sectionList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout llScrollContent = (LinearLayout) findViewById(R.id.ll_scroll_content);

        for (InfoItem infoItem : sectionList) {
            View itemView = inflater.inflate(R.layout.info_list_item, llScrollContent, false);
            // GONE rather than INVISIBLE, so the empty image takes no space in the row.
            itemView.findViewById(R.id.iv_image).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(infoItem.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_text)).setText(infoItem.getText());
            // Each row is appended after any children the container already holds.
            llScrollContent.addView(itemView);
        }
    }
}
