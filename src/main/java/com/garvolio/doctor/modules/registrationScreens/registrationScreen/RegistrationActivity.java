/*
 * Shows the sign-up form and passes the user's clicks and focus changes to a
 * RegistrationPresenter, without judging the input itself. The presenter is created in onCreate
 * and hands itself back through setPresenter. It answers through the View methods: it shows or
 * hides a field error, or opens the name-entering screen with the new user and password.
 */
package com.garvolio.doctor.modules.registrationScreens.registrationScreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.EditText;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.registrationScreens.nameEnteringScreen.NameEnteringActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class RegistrationActivity extends ToolbarActivity implements RegistrationContract.View {

  private EditText etEmail;
  private EditText etPassword;
  private EditText etRepeatPassword;
  private View btnNext;

  private RegistrationContract.Presenter presenter;

  /**
   * Reads the fields at click time, so the presenter checks what is typed at that moment; the text
   * is passed as typed, untrimmed.
   */
  private View.OnClickListener btnNextClickListener = v -> {
    presenter.onBtnNextClicked(etEmail.getText().toString(), etPassword.getText().toString(),
        etRepeatPassword.getText().toString());
  };

  /**
   * Only focus gains are reported; losing focus is ignored, so an error stays until its field is
   * entered again.
   */
  private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
    if (hasFocus) {
      presenter.onViewFocused(v.getId());
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_registration);

    initUI();

    new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_registration);
    // The presenter constructor calls setPresenter on this activity, which fills the presenter
    // field before subscribe is called below.
    new RegistrationPresenter(this, Injection.provideUserRepository(AppContext.getInstance()),
        Injection.provideAnalyticsRepository());

    presenter.subscribe();
  }

  @Override
  public void setPresenter(RegistrationContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showInputError(@IdRes int textInputLayoutId, @IdRes int emptyEditTextId,
      @StringRes int messageId) {
    // Focus is cleared first so that tapping the field with the error, even one that was already
    // focused, gives a new focus gain and lets the presenter hide the error.
    clearInputsFocuses();
    enableInputError(textInputLayoutId, emptyEditTextId, messageId);
  }

  @Override
  public void showInputError(@IdRes int textInputLayoutId, @IdRes int emptyEditTextId,
      String message) {
    clearInputsFocuses();
    enableInputError(textInputLayoutId, emptyEditTextId, message);
  }

  @Override
  public void hideInputError(@IdRes int textInputLayoutId, @IdRes int focusedEditTextId) {
    disableInputError(textInputLayoutId, focusedEditTextId);
  }

  @Override
  public void openNameEnteringScreen(User user, String password) {
    Intent intent = new Intent(this, NameEnteringActivity.class);
    // The next screen must read the extras by these exact literal keys.
    intent.putExtra("KEY_INTENT_USER", user);
    intent.putExtra("KEY_INTENT_PASSWORD", password);
    startActivity(intent);
  }

  private void initUI() {
    etEmail = (EditText) findViewById(R.id.et_email);
    etPassword = (EditText) findViewById(R.id.et_password);
    etRepeatPassword = (EditText) findViewById(R.id.et_repeat_password);
    btnNext = findViewById(R.id.btn_next);

    btnNext.setOnClickListener(btnNextClickListener);
    etEmail.setOnFocusChangeListener(focusChangeListener);
    etPassword.setOnFocusChangeListener(focusChangeListener);
    etRepeatPassword.setOnFocusChangeListener(focusChangeListener);
  }

  private void clearInputsFocuses() {
    etEmail.clearFocus();
    etPassword.clearFocus();
    etRepeatPassword.clearFocus();
  }
}
