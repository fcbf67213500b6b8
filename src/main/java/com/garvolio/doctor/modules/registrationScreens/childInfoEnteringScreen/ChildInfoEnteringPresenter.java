/*
 * Validates the child step of registration and then creates the account and logs in. User input
 * comes in from the activity, and picked dates come from the date picker through onDateSet. Both
 * are written into the shared User object. On a valid submit, createUserAndLogin chains account
 * creation into login, then tells the view to open the main screen or show an error. Analytics
 * events record the final step and its outcome.
 */
package com.garvolio.doctor.modules.registrationScreens.childInfoEnteringScreen;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.pickers.datePickerFragment.DatePickerContract;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.UserRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class ChildInfoEnteringPresenter
        implements ChildInfoEnteringContract.Presenter, DatePickerContract.Presenter.Output {

    /**
     * This User object is filled in by this class: the child name on submit and the birth date in
     * onDateSet.
     */
    private final User user;
    private final String password;

    private ChildInfoEnteringContract.View view;
    private UserRepository userRepository;
    private AnalyticsRepository analyticsRepository;

    public ChildInfoEnteringPresenter(ChildInfoEnteringContract.View view,
                                      User user,
                                      String password,
                                      UserRepository userRepository,
                                      AnalyticsRepository analyticsRepository) {
        this.view = view;
        this.user = user;
        this.password = password;
        this.userRepository = userRepository;
        this.analyticsRepository = analyticsRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        ChildInfoEnteringContract.Presenter.super.unsubscribe();
    }

    @Override
    public void onBtnEndRegistrationClicked(String childName, String birthdate) {
        // If both fields are empty, the user is registered without child data. If only one is
        // empty, an error is shown on that field. If both are filled, the name is stored. The
        // birthdate text is not parsed, because onDateSet has already stored the date.
        if (childName.isEmpty() && birthdate.isEmpty()) {
            createUserAndLogin();
        } else if (childName.isEmpty()) {
            view.showInputError(R.id.til_child_name, R.id.et_child_name, R.string.field_name_is_empty);
        } else if (birthdate.isEmpty()) {
            view.showInputError(R.id.til_birthdate, R.id.et_birthdate,  R.string.field_birthdate_is_empty);
        } else {
            user.setChildName(childName);
            createUserAndLogin();
        }
        // This event is logged on every click, including clicks that only show a validation error.
        analyticsRepository.logEvent("Signup_4_Final");
    }

    @Override
    public void onEtBirthdateClicked() {
        view.showDatePicker();
    }

    @Override
    public void onViewFocused(int viewID) {
        switch (viewID) {
            case R.id.et_child_name:
                view.hideInputError(R.id.til_child_name, R.id.et_child_name);
                break;
            case R.id.et_birthdate:
                view.hideInputError(R.id.til_birthdate, R.id.et_birthdate);
                break;
        }
    }

    @Override
    public void onDateSet(Date date, int requestCode) {
        // The date is stored as epoch milliseconds, and the field shows it as day.month.year; for
        // example, 5 March 2015 is shown as "05.03.2015".
        user.setChildBirthDate(date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String birthdate = sdf.format(date);
        view.setBirthdate(birthdate);
    }

    // ############################################
    // ################ PRIVATE ###################
    // ############################################

    private void createUserAndLogin() {
        userRepository.createUser(user, password)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String userId) {
                        return userRepository.login(user.getEmail(), password);
                    }
                })
                .subscribe(newUserId -> {
                    view.openMainScreen();
                    analyticsRepository.logEvent("Signup_succeeded");
                },
                throwable -> {
                    view.showErrorRegistrationFailed();
                    throwable.printStackTrace();
                    analyticsRepository.logEvent("Signup_failed");
                });
    }

}
