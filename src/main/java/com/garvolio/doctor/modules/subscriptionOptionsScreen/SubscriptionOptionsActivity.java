/*
 * Shows the subscription options screen as a list of consultation packages and passes every tap to
 * a presenter. onCreate builds the list and its adapter and sets up the toolbar. It then creates
 * the screen presenter, whose constructor calls setPresenter back, so the field is filled before
 * subscribe runs. The presenter pushes sorted packages into showPackages, taps return through the
 * two listeners, and onDestroy cancels the presenter's package stream.
 */
package com.garvolio.doctor.modules.subscriptionOptionsScreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.adapters.RVConsultationPackagesAdapter;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.modules.consultationCostScreen.ConsultationCostActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionOptionsActivity extends ToolbarActivity implements SubscriptionOptionsContract.View {
    private SubscriptionOptionsContract.Presenter presenter;

    private RecyclerView rvConsultationPackages;
    private RVConsultationPackagesAdapter adapter;

    /**
     * The adapter must tag each buy button with its Package, which reaches the presenter
     * unchanged.
     */
    private View.OnClickListener btnBuyPackageClickListener = v -> {
        Package packageData = (Package) v.getTag();
        presenter.onBtnBuyPackageClicked(packageData);
    };

    /**
     * Each plus button's tag must be a non-null Integer row position, because it is unboxed to an
     * int for the presenter.
     */
    private View.OnClickListener btnPlusClickListener = v -> {
        Integer packagePosition = (Integer) v.getTag();
        presenter.onBtnPlusClicked(packagePosition);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_options);
        // Runs before the presenter is created, so the adapter exists by the time packages arrive
        // in showPackages.
        initUI();

        // create presenters and subscribe for receiving callbacks
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_subscription_options);
        new SubscriptionOptionsPresenter(
                this, Injection.providePaymentRepository(), Injection.provideAnalyticsRepository()
        );

        // Works only because the constructor above called setPresenter; otherwise the field would
        // still be null here.
        presenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(SubscriptionOptionsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPackages(List<Package> packageList) {
        adapter.setItems(packageList);
    }

    @Override
    public void openScreenConsultationCost(Package pack) {
        Intent intent = new Intent(this, ConsultationCostActivity.class);
        // The package travels as an extra, so ConsultationCostActivity must read it under this
        // same key.
        intent.putExtra("KEY_CONSULTATION_PACKAGE", pack);
        startActivity(intent);
    }

    @Override
    public void changePackageViewState(int position) {
        adapter.changePackageViewState(position);
    }

    private void initUI() {
        rvConsultationPackages = (RecyclerView) findViewById(R.id.rv_consultation_history);
        rvConsultationPackages.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RVConsultationPackagesAdapter(
                this, new ArrayList<>(), btnPlusClickListener, btnBuyPackageClickListener
        );
        rvConsultationPackages.setAdapter(adapter);
    }
}
