/*
 * Phone entering activity: a mask listener on the phone field keeps phoneMaskFilled current, and
 * the next button sends both the field text and that flag to a presenter built from the user and
 * password extras. Focus on the field asks the presenter to hide its error, showing errors goes to
 * the shared toolbar activity helpers, and the child info step receives the same two extras.
 */
package com.garvolio.doctor.modules.registrationScreens.phoneEnteringScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.garvolio.doctor.R;
import com.garvolio.doctor.helpers.ValidationHelper;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.registrationScreens.childInfoEnteringScreen.ChildInfoEnteringActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

/**
 * Registration step for the parent's phone; the user and password arrive as intent extras and are
 * handed on to the child info step.
 */
public class PhoneEnteringActivity extends ToolbarActivity implements PhoneEnteringContract.View {

    /**
     * Same key strings as the name step uses, so the extras it writes are read here.
     */
    public static final String KEY_INTENT_USER = "KEY_INTENT_USER";
    public static final String KEY_INTENT_PASSWORD = "KEY_INTENT_PASSWORD";

    private PhoneEnteringContract.Presenter presenter;

    private EditText etPhone;
    /**
     * Set by the phone mask callback on every change.
     */
    private boolean phoneMaskFilled;

    /**
     * The text is sent as it stands in the masked field, and the flag tells whether the mask was
     * filled completely.
     */
    private View.OnClickListener btnNextClickListener = v -> presenter.onBtnNextClicked(etPhone.getText().toString(), phoneMaskFilled);

    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            presenter.onViewFocused(v.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_entering);
        initUI();
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_registration);
        // The constructor calls setPresenter, so presenter is set before subscribe.
        new PhoneEnteringPresenter(this, getIntent().getParcelableExtra(KEY_INTENT_USER),
                getIntent().getStringExtra(KEY_INTENT_PASSWORD));
        presenter.subscribe();
    }

    @Override
    public void setPresenter(PhoneEnteringContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showInputError(int textInputLayoutId, int editTextId, int messageId) {
        // Clearing focus lets a later tap refocus the field and so hide the error through the
        // focus listener.
        etPhone.clearFocus();
        enableInputError(textInputLayoutId, editTextId, messageId);
    }

    @Override
    public void hideInputError(int textInputLayoutId, int editTextId) {
        disableInputError(textInputLayoutId, editTextId);
    }

    @Override
    public void openChildInfoEnteringScreen(User user, String password) {
        Intent intent = new Intent(this, ChildInfoEnteringActivity.class);
        intent.putExtra(KEY_INTENT_USER, user);
        intent.putExtra(KEY_INTENT_PASSWORD, password);
        // Stays open, so back from the child info step returns here.
        startActivity(intent);
    }

    private void initUI() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.btn_next).setOnClickListener(btnNextClickListener);
        etPhone.setOnFocusChangeListener(focusChangeListener);
        // The second argument, true, turns on autocomplete of the mask's fixed characters; the
        // null slot is for an extra text watcher.
        etPhone.addTextChangedListener(new MaskedTextChangedListener(ValidationHelper.PHONE_NUMBER_MASK,
                true, etPhone, null, (maskFilled, extractedValue) -> phoneMaskFilled = maskFilled));
    }
}
