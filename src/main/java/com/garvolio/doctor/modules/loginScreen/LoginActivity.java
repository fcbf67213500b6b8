/*
 * Runs the email and password login screen and hands all decisions to a presenter. onCreate finds
 * the views, attaches listeners, then builds the toolbar presenter, the login presenter and a
 * social login presenter bound to a fragment looked up by tag. The LoginPresenter constructor
 * calls back setPresenter, which is what fills the presenter field before subscribe runs. Clicks
 * and focus changes pass raw text and view ids to the presenter, which answers through the View
 * methods here by showing or clearing field errors or starting another screen. onDestroy calls
 * unsubscribe so a login still in progress is cancelled.
 */
package com.garvolio.doctor.modules.loginScreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.passwordRecovering.PasswordRecoveringActivity;
import com.garvolio.doctor.modules.registrationScreens.registrationOptionsScreen.RegistrationOptionsActivity;
import com.garvolio.doctor.modules.socialNetworksFragments.AuthSocialFragment;
import com.garvolio.doctor.modules.socialNetworksFragments.AuthSocialPresenter;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class LoginActivity extends ToolbarActivity implements LoginContract.View {

  private LoginContract.Presenter presenter;

  private View btnRegister;
  private View btnForgotPassword;
  private View btnLogin;

  private EditText etEmail;
  private EditText etPassword;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    initUI();
    new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_login);
    // Constructing the presenter assigns the presenter field through setPresenter, so this line
    // must come before presenter.subscribe below or that call would hit a null field.
    LoginPresenter loginPresenter = new LoginPresenter(this, Injection.provideUserRepository(AppContext.getInstance()), Injection.provideAnalyticsRepository());

    // The lookup returns null if no fragment has this tag, and the social presenter is then given
    // null. The login presenter is passed as the social presenter's output, which it implements.
    AuthSocialFragment socialFragment = (AuthSocialFragment) getSupportFragmentManager().findFragmentByTag("social_fragment");
    new AuthSocialPresenter(socialFragment, loginPresenter, Injection.provideUserRepository(AppContext.getInstance()), Injection.provideAnalyticsRepository());

    presenter.subscribe();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.unsubscribe();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are forwarded only when a fragment is found under this tag; otherwise they end in
    // the superclass call above.
    Fragment fragment = getSupportFragmentManager().findFragmentByTag("SocialIntegrationMain.SOCIAL_NETWORK_TAG");
    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Both fields are read at click time and passed as plain text; empty checks happen in the
   * presenter.
   */
  private View.OnClickListener btnLoginClickListener = v -> {
    presenter.onBtnLoginClicked(etEmail.getText().toString(), etPassword.getText().toString());
  };

  private View.OnClickListener btnRegisterClickListener = v -> {
    presenter.onBtnRegisterClicked();
  };

  private View.OnClickListener btnForgotPasswordClickListener = v -> {
    presenter.onBtnForgotPasswordClicked();
  };

  /**
   * Only gaining focus is reported, and the view id tells the presenter which field's error to
   * hide.
   */
  private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
    if (hasFocus) {
      presenter.onViewFocused(v.getId());
    }
  };

  @Override
  public void setPresenter(LoginContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void openRegistrationOptionsScreen() {
    Intent intent = new Intent(this, RegistrationOptionsActivity.class);
    // If this screen is already in the task, the screens above it are closed and, with SINGLE_TOP,
    // that instance gets the intent instead of a new one being made.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

  @Override
  public void showInputError(int inputLayoutId, int inputId, int messageId) {
    // Focus is cleared first so that tapping the field again makes it gain focus, which fires the
    // focus listener and hides this error.
    clearInputsFocuses();
    enableInputError(inputLayoutId, inputId, messageId);
  }

  @Override
  public void showInputError(int inputLayoutId, int inputId, String message) {
    clearInputsFocuses();
    enableInputError(inputLayoutId, inputId, message);
  }

  @Override
  public void hideInputError(int inputLayoutId, int inputId) {
    disableInputError(inputLayoutId, inputId);
  }

  @Override
  public void openPasswordRecoveringScreen() {
    Intent intent = new Intent(this, PasswordRecoveringActivity.class);
    startActivity(intent);
  }

  @Override
  public void openMainScreen() {
    Intent intent = new Intent(this, MainActivity.class);
    // NEW_TASK with CLEAR_TASK empties the current task, so back from the main screen cannot
    // return to login.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  /**
   * Must run before the presenters are made, since their callbacks use these fields; both inputs
   * share one focus listener and are told apart by id.
   */
  private void initUI() {
    btnRegister = findViewById(R.id.tv_to_register);
    btnLogin = findViewById(R.id.btn_login);
    etEmail = (EditText) findViewById(R.id.et_email);
    etPassword = (EditText) findViewById(R.id.et_password);
    btnForgotPassword = findViewById(R.id.tv_login);

    btnRegister.setOnClickListener(btnRegisterClickListener);
    btnLogin.setOnClickListener(btnLoginClickListener);
    btnForgotPassword.setOnClickListener(btnForgotPasswordClickListener);
    etEmail.setOnFocusChangeListener(focusChangeListener);
    etPassword.setOnFocusChangeListener(focusChangeListener);
  }

  private void clearInputsFocuses() {
    etEmail.clearFocus();
    etPassword.clearFocus();
  }
}
