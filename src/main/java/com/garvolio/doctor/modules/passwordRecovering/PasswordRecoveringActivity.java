/*
 * Collects an email for password recovery. The send button passes the field text to the presenter,
 * which validates it and calls back with an error display or the success screen. When the email
 * field gains focus, the presenter is asked to restore the normal input style. The presenter is
 * created after the views are found and registers itself through setPresenter before subscribe
 * runs.
 */
package com.garvolio.doctor.modules.passwordRecovering;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.actionSuccessScreen.ActionSuccessActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class PasswordRecoveringActivity extends ToolbarActivity implements PasswordRecoveringContract.View {

    private View btnSend;
    private EditText etEmail;

    private PasswordRecoveringContract.Presenter presenter;

    /**
     * The text is read at click time and passed unchanged; all checking happens in the presenter.
     */
    private View.OnClickListener btnSendClickListener = v -> presenter.onBtnSentClicked(etEmail.getText().toString());
    /**
     * Only gaining focus triggers the reset; losing focus, including the clearFocus calls in the
     * error methods, does nothing.
     */
    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            presenter.onViewFocused();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovering);
        initUI();
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_password_recovering);

        new PasswordRecoveringPresenter(this,
                Injection.provideUserRepository(AppContext.getInstance()),
                Injection.provideAnalyticsRepository());
        presenter.subscribe();
    }

    @Override
    public void setPresenter(PasswordRecoveringContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setInputNormalStyle() {
        disableInputError(R.id.til_email, etEmail.getId());
    }

    @Override
    public void openActionSuccessScreen() {
        Intent intent = new Intent(this, ActionSuccessActivity.class);
        // The string extra tags the launch with the password-restoring action, and finish removes
        // this form from the back stack.
        intent.putExtra("INTENT_KEY_ACTION", "ACTION_PASSWORD_RESTORING");
        startActivity(intent);
        finish();
    }

    @Override
    public void showEtEmailErrorEmailIsEmpty() {
        // Clearing focus first means the next tap on the field is a fresh focus gain, which clears
        // this error through the presenter.
        etEmail.clearFocus();
        enableInputError(R.id.til_email, etEmail.getId(), R.string.field_email_is_empty);
    }

    @Override
    public void showEtEmailErrorIncorrectEmail() {
        etEmail.clearFocus();
        enableInputError(R.id.til_email, etEmail.getId(), R.string.field_email_incorrect);
    }

    @Override
    public void showErrorUserNotFound() {
        etEmail.clearFocus();
        enableInputError(R.id.til_email, etEmail.getId(), R.string.user_not_found);
    }

    private void initUI() {
        etEmail = (EditText) findViewById(R.id.et_email);
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(btnSendClickListener);
        etEmail.setOnFocusChangeListener(focusChangeListener);
    }
}
