/*
 * Collects a child's name and birthdate as the last registration step and forwards the user's
 * actions to a ChildInfoEnteringPresenter. onCreate builds the UI and toolbar, reads the user and
 * password from the intent, and creates the presenter, which registers itself back through
 * setPresenter. The presenter then drives the screen through the View methods: it opens the date
 * picker, fills in the birthdate, shows or clears field errors, and on success moves to the main
 * screen.
 */
package com.garvolio.doctor.modules.registrationScreens.childInfoEnteringScreen;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.pickers.datePickerFragment.DatePickerContract;
import com.garvolio.doctor.modules.pickers.datePickerFragment.DatePickerFragment;
import com.garvolio.doctor.modules.pickers.datePickerFragment.DatePickerPresenter;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

import java.util.Date;

public class ChildInfoEnteringActivity extends ToolbarActivity
        implements ChildInfoEnteringContract.View {

    /**
     * Sent to the date picker as its request code; the presenter's onDateSet receives it but does
     * not branch on it.
     */
    public static final int REQUEST_CODE_CHILD_NAME_ENTERING = 32;
    /**
     * Both extras are read in onCreate, so the launching screen must supply a parcelable User and
     * a password string.
     */
    public static final String KEY_INTENT_USER = "KEY_INTENT_USER";
    public static final String KEY_INTENT_PASSWORD = "KEY_INTENT_PASSWORD";

    private ChildInfoEnteringContract.Presenter presenter;

    private EditText etName;
    private EditText etBirthdate;

    /**
     * The text is read when the button is clicked, so the presenter validates whatever is in the
     * fields at that moment.
     */
    private View.OnClickListener btnEndRegistrationClickListener = (View v) ->
        presenter.onBtnEndRegistrationClicked(etName.getText().toString(),
                etBirthdate.getText().toString());

    private View.OnClickListener etBirthdateClickListener = (View v) -> presenter.onEtBirthdateClicked();

    /**
     * Only gaining focus is forwarded, which lets the presenter clear the error on the field the
     * user returns to.
     */
    private View.OnFocusChangeListener focusChangeListener = (View v, boolean hasFocus) -> {
        if (hasFocus) {
            presenter.onViewFocused(v.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_info_entering);
        initUI();
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_registration);
        User user = getIntent().getParcelableExtra(KEY_INTENT_USER);
        String password = getIntent().getStringExtra(KEY_INTENT_PASSWORD);
        // The constructor calls setPresenter, so the presenter field is set before subscribe on
        // the next line; the listeners wired in initUI only read that field when an event fires.
        new ChildInfoEnteringPresenter(this, user, password,
                Injection.provideUserRepository(AppContext.getInstance()), Injection.provideAnalyticsRepository());
        presenter.subscribe();
    }

    @Override
    public void setPresenter(ChildInfoEnteringContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDatePicker() {
        DialogFragment datePickerFragment = new DatePickerFragment();
        // The cast holds because ChildInfoEnteringPresenter implements the picker's Output, so the
        // chosen date comes back through onDateSet; the current time is passed as the starting
        // date.
        new DatePickerPresenter(((DatePickerContract.View) datePickerFragment),
                ((DatePickerContract.Presenter.Output) presenter), new Date(),
                REQUEST_CODE_CHILD_NAME_ENTERING);
        datePickerFragment.show(getFragmentManager(), "datePicker");
    }

    @Override
    public void setBirthdate(String birthdate) {
        etBirthdate.setText(birthdate);
        // A filled-in date makes any earlier "empty birthdate" error stale.
        disableInputError(R.id.til_birthdate, R.id.et_birthdate);
    }

    @Override
    public void showInputError(int textInputLayoutId, int editTextId, int messageId) {
        // Focus is cleared first so that the next tap on a field gains focus again and triggers
        // onViewFocused, which removes the error.
        clearInputsFocuses();
        enableInputError(textInputLayoutId, editTextId, messageId);
    }

    @Override
    public void hideInputError(int textInputLayoutId, int focusedEditTextId) {
        disableInputError(textInputLayoutId, focusedEditTextId);
    }

    @Override
    public void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // These flags clear the task, so Back from the main screen does not return to the
        // registration screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showErrorRegistrationFailed() {
        showToastWithMessageLong(R.string.registration_failed);
    }

    // ############################################
    // ################ PRIVATE ###################
    // ############################################

    private void initUI() {
        etName = ((EditText) findViewById(R.id.et_child_name));
        etBirthdate = ((EditText) findViewById(R.id.et_birthdate));

        findViewById(R.id.btn_end_registration).setOnClickListener(btnEndRegistrationClickListener);
        etBirthdate.setOnClickListener(etBirthdateClickListener);

        etName.setOnFocusChangeListener(focusChangeListener);
        etBirthdate.setOnFocusChangeListener(focusChangeListener);
    }

    private void clearInputsFocuses() {
        etName.clearFocus();
        etBirthdate.clearFocus();
    }
}
