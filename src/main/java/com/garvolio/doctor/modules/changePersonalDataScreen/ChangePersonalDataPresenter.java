/*
 * Presenter for the profile editing screen. On subscribe it fills the view from the stored user.
 * The date pickers report back through onDateSet, which shows the chosen date and remembers its
 * milliseconds. On save it builds a copy of the stored user with the edited values and checks the
 * name first. The email check, which may wait on the repository, then calls back into the phone
 * and child checks. The final update is sent only when every check passes. The picked dates live
 * in fields, so they carry over between picker callbacks and later save attempts.
 */
package com.garvolio.doctor.modules.changePersonalDataScreen;

import android.support.v4.util.Pair;

import com.garvolio.doctor.helpers.ValidationHelper;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.pickers.datePickerFragment.DatePickerContract;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.UserRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.functions.Action1;

public class ChangePersonalDataPresenter
        implements ChangePersonalDataContract.Presenter, DatePickerContract.Presenter.Output {

    /**
     * These codes go to the date picker and come back in onDateSet, where they pick which field
     * gets the date, so the two values must differ.
     */
    public static final int REQUEST_CODE_USER_BIRTH_DATE = 1;
    public static final int REQUEST_CODE_CHILD_BIRTH_DATE = 2;
    private ChangePersonalDataContract.View view;
    private UserRepository userRepository;
    /**
     * Milliseconds of the last picked date. They stay null until the picker reports one, and then
     * save uses the stored user's date instead.
     */
    private Long lastSelectedUserBirthDate;
    private Long lastSelectedChildBirthDate;
    private AnalyticsRepository analyticsRepository;

    public ChangePersonalDataPresenter(ChangePersonalDataContract.View view, UserRepository userRepository,
                                       AnalyticsRepository analyticsRepository) {
        this.view = view;
        this.userRepository = userRepository;
        this.analyticsRepository = analyticsRepository;
        // The presenter registers itself with the view during construction, so the view has its
        // presenter before any event can reach it.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // With no stored user the view is left as it is.
        if (userRepository.getUser() != null) {
            view.showUserInfo(userRepository.getUser());
        }
    }

    @Override
    public void onEtUserBirthdateClicked() {
        // The picker always opens at the stored date, not at a date picked earlier on this screen.
        view.showDatePicker(userRepository.getUser().getUserBirthDate(), REQUEST_CODE_USER_BIRTH_DATE);
    }

    @Override
    public void onEtBirthdateClicked() {
        view.showDatePicker(userRepository.getUser().getChildBirthDate(), REQUEST_CODE_CHILD_BIRTH_DATE);
    }

    @Override
    public void onEtNameFocused() {
        view.disableEtNameError();
    }

    @Override
    public void onEtEmailFocused() {
        view.disableEtEmailError();
    }

    @Override
    public void onEtPhoneFocused() {
        view.disableEtPhoneError();
    }

    @Override
    public void onEtChildNameFocused() {
        view.disableEtChildNameError();
    }

    @Override
    public void onDateSet(Date date, int requestCode) {
        // Both cases show the date as two-digit day, two-digit month and four-digit year, joined
        // by dots, in the device locale. An unknown request code changes nothing.
        switch (requestCode) {
            case REQUEST_CODE_USER_BIRTH_DATE:
                view.setUserBirthdate(new SimpleDateFormat("dd.MM.yyyy",
                        Locale.getDefault()).format(date));
                lastSelectedUserBirthDate = date.getTime();
                break;
            case REQUEST_CODE_CHILD_BIRTH_DATE:
                view.setChildBirthDate(new SimpleDateFormat("dd.MM.yyyy",
                        Locale.getDefault()).format(date));
                lastSelectedChildBirthDate = date.getTime();
                analyticsRepository.logEvent("Profile_Baby_birtday_filled");
                break;
            default:
        }
    }

    @Override
    public void onBtnSaveClicked(String userName, String email, String phone, boolean phoneMaskFilled,
                                 String childName, String childBirthdate) {
        // Starting from a copy of the stored user keeps fields this screen does not edit. The
        // edited fields are then overwritten on the copy.
        User newUser = new User(userRepository.getUser());
        newUser.setEmail(email);
        newUser.setPhone(phone);
        newUser.setChildName(childName);
        // Each date falls back to the stored value when nothing was picked, so an untouched picker
        // never clears a saved date.
        newUser.setChildBirthDate(lastSelectedChildBirthDate == null ?
                userRepository.getUser().getChildBirthDate() : lastSelectedChildBirthDate);
        newUser.setUserBirthDate(lastSelectedUserBirthDate == null ?
                userRepository.getUser().getUserBirthDate() : lastSelectedUserBirthDate);

        boolean isUserNameValid = validateUserName(newUser, userName);
        // An empty name stops the whole save: neither the email nor the remaining fields are
        // checked. The remaining fields are checked once the email is, and saved only if it passed.
        if (isUserNameValid) {
            validateEmail(email, isEmailValid -> validateLeftUserFieldsAndUpdateUserIfNeeded(newUser, phone,
                    phoneMaskFilled, childName, childBirthdate, isEmailValid));
        }
    }

    /**
     * Returns true when the name is non-empty. Only then are the first and last names written onto
     * the copy, so an empty name leaves the copied names unchanged.
     */
    private boolean validateUserName(User newUser, String userName) {
        boolean isUserNameEmpty = userName.isEmpty();
        if (isUserNameEmpty) {
            view.showErrorEmptyUserName();
        } else {
            Pair<String, String> firstAndLastName = getFirstAndLastNameFromFullName(userName);
            newUser.setFirstName(firstAndLastName.first);
            newUser.setLastName(firstAndLastName.second);
        }
        return !isUserNameEmpty;
    }

    private Pair<String, String> getFirstAndLastNameFromFullName(String fullName) {
        String firstName = null;
        String lastName = null;
        // The first space-separated word is the first name and the rest the last name, so "Anna
        // Maria Smith" gives first "Anna" and last "Maria Smith". A single word leaves the last
        // name null, and a leading space makes the first name "".
        String[] result = fullName.split(" ", 2);
        // split with a limit of 2 returns at most two parts and none of them is null. Only the
        // length decides the outcome: an empty name gives one empty part and a null last name.
        if (result.length > 0 && result[0] != null) {
            firstName = result[0];
        }
        if (result.length > 1 && result[1] != null) {
            lastName = result[1];
        }
        return new Pair<>(firstName, lastName);
    }

    private void validateEmail(String enteredEmail, Action1<Boolean> onEmailChecked) {
        // Email is checked and sent only when it differs from the stored one; an unchanged email
        // skips validation entirely. onEmailChecked hears whether the email passed and was saved.
        boolean isEmailChanged = !userRepository.getUser().getEmail().equals(enteredEmail);
        // The comparison is exact, so an email that differs only in letter case counts as changed
        // and goes through the full check.
        if (isEmailChanged) {
            if (enteredEmail.isEmpty()) {
                view.showErrorEmptyEmail();
                onEmailChecked.call(false);
            } else if (!ValidationHelper.isEmailValid(enteredEmail)) {
                view.showErrorIncorrectEmail();
                onEmailChecked.call(false);
            } else {
                // The main profile update waits for the email check and update, so it does not
                // save while the email check is still running or has failed.
                userRepository
                        .isEmailUnique(enteredEmail)
                        .subscribe(
                                isUnique -> {
                                    if (isUnique) {
                                        // The new email is saved by its own call before the main
                                        // update. If a later phone or child check fails, the new
                                        // email stays saved while the other edits are not sent.
                                        userRepository
                                                .updateUserEmail(enteredEmail)
                                                .subscribe(
                                                        aVoid -> onEmailChecked.call(true),
                                                        throwable -> {
                                                            view.showErrorUserNotUpdated();
                                                            throwable.printStackTrace();
                                                            onEmailChecked.call(false);
                                                        });
                                    } else {
                                        view.showErrorEmailAlreadyTaken();
                                        onEmailChecked.call(false);
                                    }
                                },
                                throwable -> {
                                    // A failed uniqueness check is shown to the user the same way
                                    // as a taken email, and the save stops.
                                    view.showErrorEmailAlreadyTaken();
                                    throwable.printStackTrace();
                                    onEmailChecked.call(false);
                                }
                        );
            }
        } else {
            onEmailChecked.call(true);
        }
    }

    /**
     * Runs once per save, after the email outcome is known. The phone and child checks run and
     * show their errors even when the email failed. isEmailValid only decides whether the final
     * update is sent.
     */
    private void validateLeftUserFieldsAndUpdateUserIfNeeded(User newUser, String phone, boolean phoneMaskFilled,
                                                             String childName, String childBirthdate,
                                                             boolean isEmailValid) {
        // An empty phone is accepted. A partly typed phone, with the mask not filled, is rejected.
        if (!phone.isEmpty() && !phoneMaskFilled) {
            view.showErrorIncorrectPhone();
        } else {
            newUser.setPhone(phone);
            // The event is logged on every passed phone check, including an empty phone.
            analyticsRepository.logEvent("Profile_Phone_number_filled");
            // The child name and the child birth date must both be set or both be empty. A name
            // without a date, or a date without a name, stops the save with a matching error.
            if (childName.isEmpty() && !childBirthdate.isEmpty()) {
                view.showErrorChildNameNotSet();
            } else if (!childName.isEmpty() && childBirthdate.isEmpty()) {
                view.showErrorChildBirthdateNotSet();
            } else if (!childName.isEmpty() &&
                    lastSelectedChildBirthDate != null &&
                    new Date(lastSelectedChildBirthDate).after(new Date())) {
                view.showErrorChildBirthdateIncorrectDate();
            } else if (isEmailValid) {
                updateUser(newUser);
            }
        }
    }

    /**
     * Sends the whole copy under the current user id. On success the view shows its message and
     * closes the screen. On failure it shows an error and the screen stays open.
     */
    private void updateUser(User newUser) {
        userRepository
                .updateUser(userRepository.getUserId(), newUser)
                .subscribe(user -> view.showMessageUserUpdatedAndFinish(), throwable -> {
                    view.showErrorUserNotUpdated();
                    throwable.printStackTrace();
                });
    }

    @Override
    public void unsubscribe() {
        // Defers to the contract's default unsubscribe. The subscriptions made during save are not
        // kept by this presenter.
        ChangePersonalDataContract.Presenter.super.unsubscribe();
    }
}
