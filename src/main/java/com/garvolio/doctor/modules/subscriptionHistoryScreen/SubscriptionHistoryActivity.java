/*
 * Shows the user's subscription history in a list with a buy button, together with the bottom menu
 * and a toolbar. onCreate builds the binding and adapter first, then constructs the presenters,
 * which register themselves through setPresenter, and only then calls subscribe. That order
 * matters because subscribe pushes the list into the adapter, and the presenter field stays null
 * until the constructor runs. Tapping buy goes to the presenter, which asks this view to open the
 * subscription options screen.
 */
package com.garvolio.doctor.modules.subscriptionHistoryScreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.adapters.RVSubscriptionHistoryAdapter;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.databinding.ActivitySubscriptionHistoryBinding;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.modules.bottomMenuFragment.BottomMenuPresenter;
import com.garvolio.doctor.modules.subscriptionOptionsScreen.SubscriptionOptionsActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionHistoryActivity extends ToolbarActivity implements SubscriptionHistoryContract.View {

    private ActivitySubscriptionHistoryBinding binding;
    private SubscriptionHistoryContract.Presenter presenter;

    private RVSubscriptionHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();

        createBottomMenu(BottomMenuPresenter.SCREEN_CODE_PROFILE);

        new  ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_my_subscriptions);
        // The instance is not kept here; its constructor calls setPresenter, which fills the field
        // used on the next line.
        new SubscriptionHistoryPresenter(this, Injection.provideUserRepository(AppContext.getInstance()));

        presenter.subscribe();
    }

    //region ~~~~~~~~~~~~~~~~~   Contract    ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    @Override
    public void setPresenter(SubscriptionHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSubscriptionHistory(List<Package> subscriptionHistoryList) {
        adapter.setItemsAndNotifyChanged(subscriptionHistoryList);
    }

    @Override
    public void openScreenSubscriptionOptions() {
        startActivity(new Intent(this, SubscriptionOptionsActivity.class));
    }

    //endregion ~~~~~~~~~~~~~~~~~~   Contract   ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~


    private void initUI() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription_history);
        binding.rvSubscriptionHistory.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, which showSubscriptionHistory replaces later; it
        // gets the buy-button listener for the button it renders.
        adapter = new RVSubscriptionHistoryAdapter(this, new ArrayList<>(), btnBuySubscriptionClickListener);
        binding.rvSubscriptionHistory.setAdapter(adapter);
    }

    private View.OnClickListener btnBuySubscriptionClickListener = (View v) -> {
        presenter.onBtnBuySubscriptionClicked();
    };
}
