/*
 * Runs the screen where a user types a numeric promo code and gets back either a discount or an
 * error hint. The Apply button parses the text to an int and hands it to the presenter, which
 * answers through the View methods here: error hints and input styling, or closing with a result
 * that carries the code id and discount. Focusing the field asks the presenter to reset the
 * styling. The views must exist before the presenter is built, and the presenter field is filled
 * only from inside its constructor, so onCreate keeps that order.
 */
package com.garvolio.doctor.modules.promoCodeScreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class PromoCodeActivity extends ToolbarActivity implements PromoCodeContract.View {

    protected PromoCodeContract.Presenter presenter;
    private View btnApply;
    private EditText etPromoCode;
    private TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_code);
        initUI();
        new ToolbarPresenter(
                provideToolbarView(),
                R.string.toolbar_title_promo_code_entering);
        // The presenter registers itself through setPresenter()
        new PromoCodePresenter(this, Injection.providePaymentRepository(), Injection.provideAnalyticsRepository());
        // Non-null here only because the PromoCodePresenter constructor above has already called
        // setPresenter.
        presenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any pending check or discount request so its callbacks no longer reach a
        // finished screen.
        presenter.unsubscribe();
    }

    @Override
    public void onBackPressed() {
        // Backing out returns RESULT_CANCELED with no extras, so the caller gets no promo code id
        // or discount.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void setPresenter(PromoCodeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorPromoCodeAlreadyUsed() {
        // All three error methods style the hint the same way: message text, grapefruit colour,
        // then made visible, undoing the GONE set by the input-style methods.
        tvHint.setText(R.string.promo_code_already_used);
        tvHint.setTextColor(ContextCompat.getColor(PromoCodeActivity.this, R.color.grapefruit));
        tvHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorPromoCodeNotFound() {
        tvHint.setText(R.string.promo_code_not_found);
        tvHint.setTextColor(ContextCompat.getColor(PromoCodeActivity.this, R.color.grapefruit));
        tvHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUnknownError() {
        tvHint.setText(R.string.error);
        tvHint.setTextColor(ContextCompat.getColor(PromoCodeActivity.this, R.color.grapefruit));
        tvHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeScreenForResult(String promoCodeId, Integer discountInPercent) {

        Intent intent = new Intent();

        // The caller must read the result under these same two string keys.
        intent.putExtra(
                "KEY_INTENT_PROMO_CODE_ID",
                promoCodeId);

        intent.putExtra(
                "KEY_INTENT_DISCOUNT",
                discountInPercent);

        // The result is set before finish() so it is the one delivered to the calling screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setPromoCodeInputError() {
        // Dropping focus means the next tap on the field fires focusChangeListener again, which
        // resets the error style through the presenter.
        etPromoCode.clearFocus();
        // Hides the hint, so any show* error method has to be called after this one, not before.
        tvHint.setVisibility(View.GONE);
        enableInputError(R.id.til_promo_code, etPromoCode.getId(), null);
    }

    @Override
    public void setPromoCodeInputNormalStyle() {
        tvHint.setVisibility(View.GONE);
        disableInputError(R.id.til_promo_code, etPromoCode.getId());
    }

    /**
     * Must run after setContentView, because findViewById only finds views of the layout already
     * set.
     */
    protected void initUI() {

        etPromoCode = (EditText) findViewById(R.id.et_promo_code);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        btnApply = findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(btnApplyClickListener);
        etPromoCode.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Integer.valueOf throws NumberFormatException on empty or non-numeric text, or on values
     * outside int range; no code can match such text, so it gets the not-found hint instead.
     */
    private View.OnClickListener btnApplyClickListener = view -> {
        try {
            // Leading zeros and signs survive parsing differently than typed: "0042" is sent as 42
            // and "-5" as -5.
            presenter.onBtnApplyClicked(
                    Integer.valueOf(
                            etPromoCode.getText().toString()
                    )
            );
        } catch (NumberFormatException e) {
            // The input error hides the hint first, then the not-found call shows it again;
            // swapping these two would leave the hint hidden.
            setPromoCodeInputError();
            showErrorPromoCodeNotFound();
        }
    };


    /**
     * Only gaining focus matters; losing focus does nothing.
     */
    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            presenter.onViewFocused();
        }
    };
}
