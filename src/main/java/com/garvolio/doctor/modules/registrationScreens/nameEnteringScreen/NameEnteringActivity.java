/*
 * Name entering activity: it builds its presenter from the user and password extras, sends the
 * name text to the presenter on next, and clears the field's error when the field gains focus.
 * Showing and removing errors goes to the shared toolbar activity helpers, and the phone step
 * receives the same two extras under the same key names.
 */
package com.garvolio.doctor.modules.registrationScreens.nameEnteringScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.registrationScreens.phoneEnteringScreen.PhoneEnteringActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

/**
 * Registration step for the parent's name; the user and password arrive as intent extras and are
 * handed on to the phone step.
 */
public class NameEnteringActivity extends ToolbarActivity implements NameEnteringContract.View {

    /**
     * Same key strings as the phone step's constants, so extras written here are read there.
     */
    public static final String KEY_INTENT_USER = "KEY_INTENT_USER";
    public static final String KEY_INTENT_PASSWORD = "KEY_INTENT_PASSWORD";

    private NameEnteringContract.Presenter presenter;

    private EditText etName;

    private View.OnClickListener btnNextClickListener = v -> presenter.onBtnNextClicked(etName.getText().toString());

    /**
     * Only gaining focus counts; losing focus leaves any error visible.
     */
    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            presenter.onViewFocused(v.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_entering);
        initUI();
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_registration);
        // The presenter's constructor calls setPresenter, so presenter is set before subscribe
        // below.
        new NameEnteringPresenter(this, getIntent().getParcelableExtra(KEY_INTENT_USER),
                getIntent().getStringExtra(KEY_INTENT_PASSWORD));
        presenter.subscribe();
    }

    @Override
    public void setPresenter(NameEnteringContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showInputError(int textInputLayoutId, int editTextId, int messageId) {
        // Focus is cleared first so that tapping the field again fires the focus listener, which
        // hides the error.
        etName.clearFocus();
        enableInputError(textInputLayoutId, editTextId, messageId);
    }

    @Override
    public void hideInputError(int textInputLayoutId, int editTextId) {
        disableInputError(textInputLayoutId, editTextId);
    }

    @Override
    public void openPhoneEnteringScreen(User user, String password) {
        Intent intent = new Intent(this, PhoneEnteringActivity.class);
        intent.putExtra(KEY_INTENT_USER, user);
        intent.putExtra(KEY_INTENT_PASSWORD, password);
        // This screen stays open, so back from the phone step returns to the name.
        startActivity(intent);
    }

    private void initUI() {
        etName = (EditText) findViewById(R.id.et_name);
        findViewById(R.id.btn_next).setOnClickListener(btnNextClickListener);
        etName.setOnFocusChangeListener(focusChangeListener);
    }
}
