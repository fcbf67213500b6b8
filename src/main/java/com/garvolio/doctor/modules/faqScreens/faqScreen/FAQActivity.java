/*
 * Lists the FAQ questions and opens a detail screen for the tapped one. onCreate sets up the
 * toolbar and creates FAQPresenter, which registers itself back through setPresenter; subscribe
 * then has the presenter push the repository's FAQ list into showQuestionsList. Each row carries
 * its InfoItem as the view tag. A single shared click listener hands that item to the presenter,
 * which answers by calling openFAQDetailScreen.
 */
package com.garvolio.doctor.modules.faqScreens.faqScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.faqScreens.faqDetailScreen.FAQDetailActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

import java.util.List;

public class FAQActivity extends ToolbarActivity implements FAQContract.View {

    private FAQContract.Presenter presenter;
    /**
     * One listener serves every row and reads the item from the tag set in showQuestionsList, so
     * the tag must be an InfoItem.
     */
    private View.OnClickListener itemClickListener = v -> {
        presenter.onItemClicked((InfoItem) v.getTag());
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        initUI();
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_questions_and_answers);
        // The presenter field is assigned only through setPresenter, which this constructor calls,
        // so it is set before subscribe on the next line.
        new FAQPresenter(this, Injection.provideAppContentRepository(AppContext.getInstance()));
        presenter.subscribe();
    }

    private void initUI() {

    }

    @Override
    public void setPresenter(FAQContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showQuestionsList(List<InfoItem> infoList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout llScrollContent = (LinearLayout) findViewById(R.id.ll_scroll_content);

        // Rows are appended after whatever the container already holds; nothing is cleared first.
        for (InfoItem infoItem : infoList) {
            View itemView = inflater.inflate(R.layout.white_list_item, llScrollContent, false);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(infoItem.getTitle());
            llScrollContent.addView(itemView);

            // Hides the divider under the row whose item is the last in the list, so the list does
            // not end with a separator.
            if (infoList.lastIndexOf(infoItem) == infoList.size() - 1) {
                itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            }

            itemView.setTag(infoItem);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public void openFAQDetailScreen(InfoItem infoItem) {
        Intent intent = new Intent(this, FAQDetailActivity.class);
        // The InfoItem travels as a parcelable extra and is read back by FAQDetailActivity under
        // the same key.
        intent.putExtra(FAQDetailActivity.KEY_INTENT_INFO_ITEM, infoItem);
        startActivity(intent);
    }
}
