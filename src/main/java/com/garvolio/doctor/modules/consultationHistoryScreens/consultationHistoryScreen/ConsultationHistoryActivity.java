/*
 * Lists past recommendations in a RecyclerView and opens the details screen for a tapped entry.
 * The presenter created in onCreate registers itself through setPresenter, is subscribed in
 * onResume and unsubscribed in onPause. List updates therefore reach the adapter only while the
 * screen is in the foreground, and a fresh subscription is made on each return. A tap goes from
 * the row's tag through the presenter and back into openHistoryDetailsScreen.
 */
package com.garvolio.doctor.modules.consultationHistoryScreens.consultationHistoryScreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.adapters.RVRecommendationsAdapter;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.Recommendation;
import com.garvolio.doctor.modules.bottomMenuFragment.BottomMenuPresenter;
import com.garvolio.doctor.modules.consultationHistoryScreens.consultationHistoryDetailsScreen.ConsultationHistoryDetailsActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

import java.util.ArrayList;
import java.util.List;

public class ConsultationHistoryActivity extends ToolbarActivity implements
        ConsultationHistoryContract.View {

    private ConsultationHistoryContract.Presenter presenter;

    private RecyclerView rvConsultationHistory;
    private RVRecommendationsAdapter adapter;

    /**
     * Works only if the adapter tags each clicked row view with its Recommendation; any other tag
     * makes the cast fail.
     */
    private View.OnClickListener historyItemClickListener=(view)->{
        presenter.onHistoryItemClicked((Recommendation) view.getTag());
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_history);
        // The adapter starts with an empty list, so the screen stays blank until the presenter
        // delivers its first update.
        initUI();

        // Selects this screen's entry in the shared bottom menu.
        createBottomMenu(BottomMenuPresenter.SCREEN_CODE_HISTORY);
        new ToolbarPresenter(super.provideToolbarView(),
                R.string.toolbar_title_consultations_history);

        new ConsultationHistoryPresenter(this,Injection.provideRecommendationRepository());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(ConsultationHistoryContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void showRecommendationsHistory(List<Recommendation> recommendations) {
        // Replaces the adapter's items with each full list the presenter pushes, rather than
        // merging them.
        adapter.setItemsAndNotifyChanged(recommendations);
    }

    @Override
    public void openHistoryDetailsScreen(Recommendation recommendation) {
        Intent intent=new Intent(this,ConsultationHistoryDetailsActivity.class);
        // Recommendation travels as a Parcelable extra under the key the details screen reads in
        // its own onCreate.
        intent.putExtra(ConsultationHistoryDetailsActivity.KEY_INTENT_RECOMMENDATION,recommendation);
        startActivity(intent);
    }

    private void initUI() {
        rvConsultationHistory=(RecyclerView)findViewById(R.id.rv_consultation_history);
        rvConsultationHistory.setLayoutManager(new LinearLayoutManager(this));
        adapter=new RVRecommendationsAdapter(this,new ArrayList<Recommendation>(),historyItemClickListener);
        rvConsultationHistory.setAdapter(adapter);
    }
}
