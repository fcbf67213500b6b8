/*
 * Hosts the payment screen: it builds a presenter over the Package passed in the launch intent. It
 * hands the purchase to an external payment SDK activity and sends that activity's result back to
 * the presenter. The presenter drives the flow through the view methods: it asks for the SDK
 * launch on subscribe, and after the result it shows a toast and then returns to the main screen
 * or just finishes.
 */
package com.garvolio.doctor.modules.paymentScreen;

import android.content.Intent;
import android.os.Bundle;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

import org.json.JSONObject;

import java.util.HashMap;

public class PaymentActivity extends ToolbarActivity implements PaymentContract.View {

    /**
     * Intent extra key under which the caller puts the Package parcel to be paid for.
     */
    public static final String KEY_CONSULTATION_PACKAGE = "KEY_CONSULTATION_PACKAGE";

    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String PRODUCTION_HOST = "https://money.yandex.ru";

    private PaymentContract.Presenter presenter;

    /**
     * Request code that ties the SDK launch to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_YANDEX_PAYMENT = 101;
    private static final String PATTERN_ID = "77672";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        new ToolbarPresenter(provideToolbarView(),
                R.string.toolbar_title_payment);

        Package pack = getIntent().getParcelableExtra(KEY_CONSULTATION_PACKAGE);

        // The instance is not stored here: its constructor calls setPresenter, which is how the
        // presenter field gets set before the check below.
        new PaymentPresenter(this,
                Injection.providePaymentRepository(),
                Injection.provideUserRepository(AppContext.getInstance()),
                Injection.provideAnalyticsRepository(),
                pack);
        // Subscribing only on first creation keeps a recreated activity, such as after rotation,
        // from launching the payment screen a second time.
        if (savedInstanceState == null) {
            presenter.subscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes other than OK and CANCELED reach neither presenter callback.
        if (requestCode == REQUEST_CODE_YANDEX_PAYMENT) {
            if (resultCode == RESULT_OK) {
                presenter.onPaymentSucceed();
            } else if (resultCode == RESULT_CANCELED) {
                presenter.onPaymentFailed();
            }
        }
    }

    @Override
    public void setPresenter(PaymentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openPaymentActivity(Package pack, User user) {
        HashMap<String, String> params = new HashMap<>();
        //paymentType - Payment method.
        params.put("paymentType", "AC");
        //sum - Payment amount.
        params.put("sum", String.valueOf(pack.getPrice()));
        //customerNumber - Customer identifier.
        params.put("customerNumber", user.getId());
        //name - Product name.
        params.put("name", pack.getName());
        //description - Product description.
        params.put("description", pack.getDescription());
        //price - Product price.
        params.put("price", String.valueOf(pack.getPrice()));
        // When the package has no promo code, the promoId key is left out entirely.
        if(pack.getPromoCodeId() != null) {
            //promoId - Promo code identifier.
            params.put("promoId", pack.getPromoCodeId());
        }
        //ym_merchant_receipt - Online order receipt, Format: JSON document.
        String receiptString = "{" +
                "\"customerContact\": " + JSONObject.quote(user.getEmail()) +
                ",\"items\": [{" +
                "\"quantity\": 1," +
                "\"price\": {" +
                "\"amount\": " + pack.getPrice() + "}," +
                "\"tax\": 4," +
                "\"text\": " + JSONObject.quote(pack.getName()) +
                "}]}";
        params.put("ym_merchant_receipt", receiptString);
        Intent intent = ru.yandex.money.android.PaymentActivity.getBuilder(this)
                .setPaymentParams(PATTERN_ID, params)
                .setClientId(CLIENT_ID)
                .setHost(PRODUCTION_HOST)
                .build();

        startActivityForResult(intent, REQUEST_CODE_YANDEX_PAYMENT);
    }

    @Override
    public void showPaymentErrorAndCloseScreen() {
        showToastWithMessageLong(R.string.payment_failed_message);
        finish();
    }

    @Override
    public void showPaymentSuccessMessage() {
        showToastWithMessageLong(R.string.payment_success);
    }

    @Override
    public void closeScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing MainActivity and
        // reuses that instance instead of starting another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
