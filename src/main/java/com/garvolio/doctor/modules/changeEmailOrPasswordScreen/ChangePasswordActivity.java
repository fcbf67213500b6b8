/*
 * Runs the change-password screen: it reads three password fields, shows per-field error styles,
 * and closes itself when the presenter reports success. In onCreate it builds its views first,
 * then the toolbar and password presenters, and then starts the presenter. The presenter object
 * reaches the activity through setPresenter rather than by assignment here. Menu taps and focus
 * changes are forwarded to the presenter, and the presenter calls back into the View methods
 * below.
 */
package com.garvolio.doctor.modules.changeEmailOrPasswordScreen;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class ChangePasswordActivity extends ToolbarActivity implements ChangePasswordContract.View {

    private ChangePasswordContract.Presenter presenter;
    private EditText etPassword;
    private EditText etNewPassword;
    private EditText etRepeatPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must run before the presenters are built, because the View callbacks the presenter
        // triggers use the EditText fields it assigns.
        initUI();

        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_change_password);
        // The constructor calls setPresenter on this activity, which fills the presenter field, so
        // no result needs keeping here and the field is set before subscribe runs below.
        new ChangePasswordPresenter(
                this,
                Injection.provideUserRepository(AppContext.getInstance()),
                Injection.provideAnalyticsRepository());

        presenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any password change still in progress, so its success or error callback is not
        // delivered after the screen is gone.
        presenter.unsubscribe();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the single done action whose R.id.done item submits the form in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isActionProcessed;
        switch (item.getItemId()) {
            case R.id.done:
                // Passes the fields' text as it is at tap time; all checks, including the empty
                // ones, happen in the presenter.
                presenter.onBtnDoneClicked(etPassword.getText().toString(),
                        etNewPassword.getText().toString(),
                        etRepeatPassword.getText().toString());
                isActionProcessed = true;
                break;
            default:
                // Any other item, such as one handled by the toolbar superclass, is left to the
                // parent's handling.
                isActionProcessed = super.onOptionsItemSelected(item);
        }
        return isActionProcessed;
    }

    @Override
    public void setPresenter(ChangePasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setEtPasswordNormalStyle() {
        disableInputError(R.id.til_password, etPassword.getId());
    }

    @Override
    public void setEtNewPasswordNormalStyle() {
        disableInputError(R.id.til_new_password, etNewPassword.getId());
    }

    @Override
    public void setEtRepeatPasswordNormalStyle() {
        disableInputError(R.id.til_repeat_password, etRepeatPassword.getId());
    }


    @Override
    public void showErrorPasswordIsEmpty() {
        // Focus is cleared so that the next tap on the field gains focus again, which fires the
        // focus listener and restores the normal style.
        etPassword.clearFocus();
        enableInputError(R.id.til_password, etPassword.getId(), R.string.field_password_is_empty);
    }

    @Override
    public void showErrorNewPasswordIsEmpty() {
        etNewPassword.clearFocus();
        enableInputError(R.id.til_new_password, etNewPassword.getId(), R.string.field_new_password_is_empty);
    }

    @Override
    public void showErrorRepeatPasswordIsEmpty() {
        etRepeatPassword.clearFocus();
        enableInputError(R.id.til_repeat_password, etRepeatPassword.getId(), R.string.field_repeat_password_is_empty);
    }

    @Override
    public void showErrorPasswordRepeatedWrong() {
        etRepeatPassword.clearFocus();
        enableInputError(R.id.til_repeat_password, etRepeatPassword.getId(), R.string.field_repeat_password_incorrect_repetition);
    }

    @Override
    public void showErrorWrongPassword(String textError) {
        etPassword.clearFocus();
        // Shows the message text passed in by the presenter, taken from the failed request,
        // instead of a string resource.
        enableInputError(R.id.til_password, etPassword.getId(), textError);
    }

    @Override
    public void showErrorNewPasswordIsTooShort() {
        etNewPassword.clearFocus();
        enableInputError(R.id.til_new_password, etNewPassword.getId(), R.string.field_password_is_too_short);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    private void initUI() {
        etPassword = (EditText) findViewById(R.id.et_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etRepeatPassword = (EditText) findViewById(R.id.et_repeat_password);

        etPassword.setOnFocusChangeListener(focusChangeListener);
        etNewPassword.setOnFocusChangeListener(focusChangeListener);
        etRepeatPassword.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Reacts only when a field gains focus, mapping its view id to the matching presenter call;
     * losing focus does nothing.
     */
    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        final int id = v.getId();
        if (hasFocus) {
            switch (id) {
                case R.id.et_password:
                    presenter.onEtPasswordFocused();
                    break;
                case R.id.et_new_password:
                    presenter.onEtNewPasswordFocused();
                    break;
                case R.id.et_repeat_password:
                    presenter.onEtRepeatPasswordFocused();
                    break;
            }
        }
    };

}
