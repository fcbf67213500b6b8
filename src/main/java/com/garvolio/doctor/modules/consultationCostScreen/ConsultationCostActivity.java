/*
 * Shows a consultation package's price, lets the user apply a promo code from a separate screen,
 * and moves on to payment. The activity only renders and navigates, while the presenter built in
 * onCreate holds the package and decides what is shown through the contract's View methods. Promo
 * results come back through onActivityResult and are handed to the presenter. For a partial
 * discount the presenter shows a reduced price; for a full discount it reports success and returns
 * to the main screen.
 */
package com.garvolio.doctor.modules.consultationCostScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.paymentScreen.PaymentActivity;
import com.garvolio.doctor.modules.promoCodeScreen.PromoCodeActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class ConsultationCostActivity extends ToolbarActivity implements ConsultationCostContract.View {


    /**
     * Shared by openPromoCodeScreen and onActivityResult, so that only results from the promo
     * screen are treated as a discount.
     */
    public static final int REQUEST_CODE_DISCOUNT = 666;
    public static final String KEY_INTENT_CONSULTATION_ID = "KEY_INTENT_CONSULTATION_ID";
    public static final String KEY_INTENT_PROMO_CODE_ID = "KEY_INTENT_PROMO_CODE_ID";
    public static final String KEY_INTENT_DISCOUNT = "KEY_INTENT_DISCOUNT";
    public static final String KEY_CONSULTATION_PACKAGE = "KEY_CONSULTATION_PACKAGE";

    private View btnUsePromoCode;
    private TextView tvWillBeCharged;
    private View btnPay;
    private TextView tvConsultationCost;

    // call to presenter
    private ConsultationCostContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consultation_cost);

        // The views must be found before the presenter subscribes, because subscribe immediately
        // writes the price into tvConsultationCost and tvWillBeCharged.
        initUI();

        // set presenter with toolBar view
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_consultation);

        // The presenter's constructor calls setPresenter on this activity, which is what makes
        // presenter non-null for subscribe below. It also reads the package price at once, so the
        // package extra must be present.
        new ConsultationCostPresenter(this, Injection.provideConsultationRepository(),
                Injection.providePaymentRepository(), Injection.provideAnalyticsRepository(),
                getIntent().getStringExtra(KEY_INTENT_CONSULTATION_ID), (Package) getIntent().getParcelableExtra(KEY_CONSULTATION_PACKAGE));

        presenter.subscribe();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_DISCOUNT && data != null &&
                data.hasExtra(KEY_INTENT_DISCOUNT)) {
            // get promo code ID
            String promoCodeId = data.getStringExtra(KEY_INTENT_PROMO_CODE_ID);
            // get discount
            int discount = data.getIntExtra(KEY_INTENT_DISCOUNT, 0);
            // hasExtra in the condition means the default of 0 is never used; the promo code id is
            // not checked and may be null.
            presenter.onPromoCodeUsed(promoCodeId, discount);
        }
    }

    @Override
    public void setPresenter(ConsultationCostContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openPromoCodeScreen() {
        Intent intent = new Intent(this, PromoCodeActivity.class);
        startActivityForResult(intent, REQUEST_CODE_DISCOUNT);
    }

    @Override
    public void setConsultationsCost(int consultationCost) {
        // getQuantityString picks the plural form for the amount and String.format inserts the
        // same number, so for example 1 and 5 can get different wording. Both texts start from the
        // full price; only tvWillBeCharged changes after a discount.
        tvConsultationCost.setText(String.format(getResources().getQuantityString(R.plurals.consultation_cost_format_strings,
                consultationCost), consultationCost));
        tvWillBeCharged.setText(String.format(getResources().getQuantityString(R.plurals.will_be_charged_format_strings,
                consultationCost), consultationCost));
    }

    @Override
    public void showPaymentSuccessMessage() {
        showToastWithMessageLong(R.string.payment_success);
    }

    @Override
    public void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing MainActivity and
        // reuses that instance instead of creating another, and finish closes this screen either
        // way.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void showConsultationCostWithDiscount(int priceWithDiscount) {
        tvWillBeCharged.setText(String.format(getResources().getQuantityString(R.plurals
                .will_be_charged_format_strings, priceWithDiscount), priceWithDiscount));
    }

    @Override
    public void openScreenPayment(Package consultationPackage) {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra(KEY_CONSULTATION_PACKAGE, consultationPackage);
        startActivity(intent);
    }

    private void initUI() {
        btnUsePromoCode = findViewById(R.id.tv_use_promo_code);
        tvWillBeCharged = (TextView) findViewById(R.id.tv_will_be_charged);
        btnPay = findViewById(R.id.btn_pay);
        tvConsultationCost = (TextView) findViewById(R.id.tv_consultation_cost);

        btnUsePromoCode.setOnClickListener(btnUsePromoCodeClickListener);
        btnPay.setOnClickListener(btnPayClickListener);
    }

    private View.OnClickListener btnUsePromoCodeClickListener = view -> {
        presenter.onBtnUsePromoCodeClicked();
    };

    private View.OnClickListener btnPayClickListener = view -> {
        presenter.onPayClicked();
    };
}
