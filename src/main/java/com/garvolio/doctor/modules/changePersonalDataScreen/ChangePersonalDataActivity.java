/*
 * Shows the user's personal data (name, email, phone, birthdates, child name and child birthdate)
 * and sends edits to a presenter. onCreate binds the fields first, then builds the toolbar and the
 * presenter, then subscribes so the presenter can push the user in through showUserInfo. User
 * actions go out as presenter calls: save, clicks on the birthdate fields, and focus gained. The
 * presenter answers through the View methods, which fill fields, open a date picker, set or clear
 * per-field errors, or show a toast and finish.
 */
package com.garvolio.doctor.modules.changePersonalDataScreen;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.bottomMenuFragment.BottomMenuPresenter;
import com.garvolio.doctor.modules.pickers.datePickerFragment.DatePickerContract;
import com.garvolio.doctor.modules.pickers.datePickerFragment.DatePickerFragment;
import com.garvolio.doctor.modules.pickers.datePickerFragment.DatePickerPresenter;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

import java.util.Date;

public class ChangePersonalDataActivity extends ToolbarActivity implements ChangePersonalDataContract.View {
  private ChangePersonalDataContract.Presenter presenter;
  private EditText etName;
  private EditText etUserBirthdate;
  private EditText etEmail;
  private EditText etPhone;
  private EditText etChildName;
  private EditText etChildBirthdate;
  private View btnSave;
  /**
   * Updated by the phone mask on every text change. It is true only while every mandatory digit
   * slot of the mask is filled, and it is passed to the presenter on save next to the raw phone
   * text.
   */
  private boolean phoneMaskFilled;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_personal_data);

    // Must run before subscribe, because showUserInfo writes into these EditText fields and would
    // hit null references otherwise.
    initUI();

    createBottomMenu(BottomMenuPresenter.SCREEN_CODE_PROFILE);

    new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_personal_data);
    // Only setPresenter assigns the presenter field in this class, so this constructor has to hand
    // itself back through it before subscribe on the next line uses the field.
    new ChangePersonalDataPresenter(this,
        Injection.provideUserRepository(AppContext.getInstance()),
        Injection.provideAnalyticsRepository());

    presenter.subscribe();
  }

  @Override
  public void setPresenter(ChangePersonalDataContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showUserInfo(User user) {
    etName.setText(user.getFullName());
    etEmail.setText(user.getEmail());
    // A null or empty phone leaves the field as it is instead of pushing empty text through the
    // phone mask.
    if (user.getPhone() != null && !user.getPhone().isEmpty()){
      etPhone.setText(user.getPhone());
    }
    etChildName.setText(user.getChildName());
    etChildBirthdate.setText(user.getChildBirthDateFormatted());
    etUserBirthdate.setText(user.getUserBirthDateFormatted());
  }

  @Override
  public void showDatePicker(Long childBirthDate, int requestCode) {
    DialogFragment datePickerFragment = new DatePickerFragment();
    // The cast requires the presenter to also implement the picker's output interface, or it
    // throws ClassCastException. A null birth date gives the picker a null Date. Otherwise the
    // value is read as epoch milliseconds. requestCode is passed through unchanged.
    new DatePickerPresenter((DatePickerContract.View) datePickerFragment, (DatePickerContract.Presenter.Output) presenter, childBirthDate != null ? new Date(childBirthDate) : null, requestCode);
    datePickerFragment.show(getFragmentManager(), "datePicker");
  }

  @Override
  public void setChildBirthDate(String birthdate) {
    etChildBirthdate.setText(birthdate);
    // Picking a date clears any earlier error on that field, so an error set by the presenter
    // disappears once the field holds a value.
    disableInputError(R.id.til_child_birthdate, R.id.et_child_birthdate);
  }

  @Override
  public void setUserBirthdate(String birthdate) {
    etUserBirthdate.setText(birthdate);
    disableInputError(R.id.til_user_birthdate, R.id.et_user_birthdate);
  }

  @Override
  public void disableEtNameError() {
    disableInputError(R.id.til_name, R.id.et_name);
  }

  @Override
  public void disableEtEmailError() {
    disableInputError(R.id.til_email, R.id.et_email);
  }

  @Override
  public void disableEtPhoneError() {
    disableInputError(R.id.til_phone, R.id.et_phone);
  }

  @Override
  public void disableEtChildNameError() {
    disableInputError(R.id.til_child_name, R.id.et_child_name);
  }

  @Override
  public void showMessageUserUpdatedAndFinish(){
    showToastWithMessageShort(R.string.user_updated);
    finish();
  }

  @Override
  public void showErrorUserNotUpdated() {
    showToastWithMessageLong(R.string.user_not_updated);
  }

  @Override
  public void showErrorEmptyEmail() {
    // Clearing focus first means the next tap on the field gains focus again and fires the focus
    // listener, which tells the presenter to clear the error. A field that already had focus would
    // not fire that.
    clearInputsFocuses();
    enableInputError(R.id.til_email, etEmail.getId(), R.string.field_email_is_empty);
  }

  @Override
  public void showErrorIncorrectEmail() {
    clearInputsFocuses();
    enableInputError(R.id.til_email, etEmail.getId(), R.string.field_email_incorrect);
  }

  @Override
  public void showErrorEmailAlreadyTaken() {
    clearInputsFocuses();
    enableInputError(R.id.til_email, etEmail.getId(), R.string.field_email_already_taken);
  }

  @Override
  public void showErrorIncorrectPhone() {
    clearInputsFocuses();
    enableInputError(R.id.til_phone, etPhone.getId(), R.string.field_phone_incorrect);
  }

  @Override
  public void showErrorChildBirthdateNotSet() {
    clearInputsFocuses();
    enableInputError(R.id.til_child_birthdate, etChildBirthdate.getId(), R.string.field_child_birthdate_not_set);
  }

  @Override
  public void showErrorChildNameNotSet() {
    clearInputsFocuses();
    enableInputError(R.id.til_child_name, etChildName.getId(), R.string.field_child_birthdate_not_set);
  }

  @Override
  public void showErrorEmptyUserName() {
    clearInputsFocuses();
    enableInputError(R.id.til_name, etName.getId(), R.string.field_name_not_set);
  }

  @Override
  public void showErrorChildBirthdateIncorrectDate() {
    clearInputsFocuses();
    enableInputError(R.id.til_child_birthdate, etChildBirthdate.getId(), R.string.field_child_birthdate_incorrect);
  }

  private void initUI() {
    etName = (EditText) findViewById(R.id.et_name);
    etUserBirthdate = (EditText) findViewById(R.id.et_user_birthdate);
    etEmail = (EditText) findViewById(R.id.et_email);
    etPhone = (EditText) findViewById(R.id.et_phone);
    etChildName = (EditText) findViewById(R.id.et_child_name);
    etChildBirthdate = (EditText) findViewById(R.id.et_child_birthdate);
    btnSave = findViewById(R.id.btn_save);

    btnSave.setOnClickListener(btnSaveClickListener);

    etUserBirthdate.setOnClickListener(etUserBirthdateClickListener);
    etChildBirthdate.setOnClickListener(etBirthdateClickListener);
    etName.addTextChangedListener(textWatcher);

    etEmail.setOnFocusChangeListener(focusChangeListener);
    etPhone.setOnFocusChangeListener(focusChangeListener);
    etChildName.setOnFocusChangeListener(focusChangeListener);
    etUserBirthdate.setOnFocusChangeListener(focusChangeListener);
    etChildBirthdate.setOnFocusChangeListener(focusChangeListener);

    // Phone mask; remembers whether the number has been typed in completely
    MaskedTextChangedListener maskedTextChangedListener =
        new MaskedTextChangedListener(
            "+7 ([000]) [000] [00] [00]",
            true,
            etPhone,
            null,
            (maskFilled, extractedValue) -> phoneMaskFilled = maskFilled);

    // In the mask each [0] is one mandatory digit, so all ten digits after the fixed prefix must
    // be typed before maskFilled turns true. While typing, the listener rewrites etPhone into the
    // mask's layout.
    etPhone.addTextChangedListener(maskedTextChangedListener);
  }

  /**
   * Reads all fields at click time and sends the formatted text as shown. The user birthdate is
   * not part of this call.
   */
  private View.OnClickListener btnSaveClickListener = v -> presenter.onBtnSaveClicked(etName.getText().toString(),
      etEmail.getText().toString(),
      etPhone.getText().toString(),
      phoneMaskFilled,
      etChildName.getText().toString(),
      etChildBirthdate.getText().toString());


  private View.OnClickListener etBirthdateClickListener = v -> presenter.onEtBirthdateClicked();

  private View.OnClickListener etUserBirthdateClickListener = v -> presenter.onEtUserBirthdateClicked();

  /**
   * Reacts only when focus is gained. An id with no case, such as either birthdate field, does
   * nothing.
   */
  private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
    if (hasFocus){
      switch (v.getId()) {
        case R.id.et_name:
          presenter.onEtNameFocused();
          break;
        case R.id.et_email:
          presenter.onEtEmailFocused();
          break;
        case R.id.et_phone:
          presenter.onEtPhoneFocused();
          break;
        case R.id.et_child_name:
          presenter.onEtChildNameFocused();
          break;
      }
    }
  };

  /**
   * Called before every error is shown, so the user has to focus a field again to trigger its
   * clearing callback.
   */
  private void clearInputsFocuses() {
    etEmail.clearFocus();
    etPhone.clearFocus();
    etChildName.clearFocus();
    etUserBirthdate.clearFocus();
    etChildBirthdate.clearFocus();
  }

  // Drops a leading space typed into the name field
  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // setText re-enters this watcher, so several leading spaces are removed one per pass: "
      // Ann" becomes " Ann", then "Ann". The guard stops the loop once the first character is not
      // a space, and it also skips empty text.
      if (s.length() > 0 && s.charAt(0) == ' ') {
        s = s.subSequence(1, s.length());
        etName.setText(s);
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };
}
