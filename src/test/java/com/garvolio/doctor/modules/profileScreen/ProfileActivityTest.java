/*
 * Covers the profile screen and the screens it leads to: support, logout with confirmation,
 * password change and personal-data editing. Each test resets the backend, registers and logs in
 * the same user, and reads results from the user repository after the screen acts. Screens are
 * built with start, which uses an empty intent and idles so start-up loading is done. Validation
 * tests type into fields, press save or done, and check field errors and whether the screen
 * finished, because a screen stays open on any error.
 */
package com.garvolio.doctor.modules.profileScreen;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.changeEmailOrPasswordScreen.ChangePasswordActivity;
import com.garvolio.doctor.modules.changePersonalDataScreen.ChangePersonalDataActivity;
import com.garvolio.doctor.modules.confirmationDialogFragment.ConfirmationDialogFragment;
import com.garvolio.doctor.modules.loginScreen.LoginActivity;
import com.garvolio.doctor.modules.supportScreen.SupportActivity;
import com.garvolio.doctor.repositories.UserRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.garvolio.doctor.TestSupport.click;
import static com.garvolio.doctor.TestSupport.createUser;
import static com.garvolio.doctor.modules.registrationScreens.RegistrationFlowTest.assertError;
import static com.garvolio.doctor.modules.registrationScreens.RegistrationFlowTest.pickDate;
import static com.garvolio.doctor.TestSupport.text;
import static com.garvolio.doctor.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Shared with the screens under test, so it shows the user as the screens left them.
     */
    private UserRepository userRepository;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.registerAndLogIn("maria@example.com");
        userRepository = Injection.provideUserRepository(AppContext.getInstance());
    }

    @Test
    public void showsUserAndOpensMenuScreensInOrder() {
        // The header shows the registered user's name and email.
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals("Мария Иванова", text(profile, R.id.tv_name));
        assertEquals("maria@example.com", text(profile, R.id.tv_email));
        ViewGroup menu = (ViewGroup) profile.findViewById(R.id.ll_menu);
        // Eight menu rows, with support at index 4.
        assertEquals(8, menu.getChildCount());
        assertEquals("Поддержка", ((TextView) menu.getChildAt(4).findViewById(R.id.tv_title)).getText().toString());
        menu.getChildAt(4).performClick();
        assertEquals(SupportActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logsOutOnlyAfterConfirmation() {
        ProfileActivity profile = start(ProfileActivity.class);
        shadowOf(profile).clickMenuItem(R.id.logout);
        TestSupport.idle();
        // The negative button closes the dialog and keeps the session.
        dialogOf(profile).getView().findViewById(R.id.btn_negative).performClick();
        TestSupport.idle();
        assertNull(dialogOf(profile));
        assertTrue(userRepository.isUserLoggedIn());

        shadowOf(profile).clickMenuItem(R.id.logout);
        TestSupport.idle();
        // Only the positive button logs out and opens the login screen.
        dialogOf(profile).getView().findViewById(R.id.btn_positive).performClick();
        TestSupport.idle();
        assertFalse(userRepository.isUserLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changesPasswordAfterEmptyAndWrongCurrentPassword() {
        ChangePasswordActivity activity = start(ChangePasswordActivity.class);
        // With the current password empty, the error appears without a backend call, so no idling
        // is needed.
        shadowOf(activity).clickMenuItem(R.id.done);
        assertError(activity, R.id.til_password, R.string.field_password_is_empty);

        type(activity, R.id.et_password, "wrong-password");
        type(activity, R.id.et_new_password, "newsecret");
        type(activity, R.id.et_repeat_password, "newsecret");
        shadowOf(activity).clickMenuItem(R.id.done);
        TestSupport.idle();
        assertFalse(activity.isFinishing());
        // A wrong current password keeps the screen open, and the error is compared as literal
        // text, not a string resource.
        assertError(activity, R.id.til_password, "Incorrect password");

        type(activity, R.id.et_password, TestSupport.PASSWORD);
        shadowOf(activity).clickMenuItem(R.id.done);
        TestSupport.idle();
        assertTrue(activity.isFinishing());
        // A one-element array holds the result, since the lambda cannot assign a local variable.
        String[] loggedIn = new String[1];
        // Logging in again with the new password proves it was saved; the returned id must equal
        // the current user id.
        userRepository.login("maria@example.com", "newsecret").subscribe(id -> loggedIn[0] = id, Throwable::printStackTrace);
        TestSupport.idle();
        assertEquals(userRepository.getUserId(), loggedIn[0]);
    }

    @Test
    public void changesPersonalDataWithPhoneMaskAndDates() {
        ChangePersonalDataActivity activity = start(ChangePersonalDataActivity.class);
        assertEquals("Мария Иванова", text(activity, R.id.et_name));
        type(activity, R.id.et_name, "Анна Петрова");
        type(activity, R.id.et_email, "anna@example.com");
        type(activity, R.id.et_phone, "9123456789");
        // Ten typed digits are formatted by the phone mask: 9123456789 becomes +7 (912) 345 67 89.
        assertEquals("+7 (912) 345 67 89", text(activity, R.id.et_phone));
        activity.findViewById(R.id.et_user_birthdate).performClick();
        pickDate(1990, Calendar.MAY, 1);
        type(activity, R.id.et_child_name, "Миша");
        activity.findViewById(R.id.et_child_birthdate).performClick();
        pickDate(2015, Calendar.MARCH, 5);
        // Dates are shown as day.month.year with two-digit day and month: Calendar.MARCH, whose
        // index is 2, appears as 03, giving 05.03.2015.
        assertEquals("05.03.2015", text(activity, R.id.et_child_birthdate));
        activity.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();

        assertTrue(activity.isFinishing());
        User user = userRepository.getUser();
        // The full name is split at the first space into first and last name.
        assertEquals("Анна", user.getFirstName());
        assertEquals("Петрова", user.getLastName());
        assertEquals("anna@example.com", user.getEmail());
        assertEquals("+7 (912) 345 67 89", user.getPhone());
        assertEquals("Миша", user.getChildName());
        assertEquals("05.03.2015", user.getChildBirthDateFormatted());
        // The user birth date picked as 1990, MAY, 1 is stored as 01.05.1990.
        assertEquals("01.05.1990", user.getUserBirthDateFormatted());
    }

    @Test
    public void personalDataRejectsTakenEmailAndUnfilledPhone() {
        createUser("taken@example.com", TestSupport.PASSWORD);

        ChangePersonalDataActivity activity = start(ChangePersonalDataActivity.class);
        type(activity, R.id.et_email, "taken@example.com");
        // Three digits do not fill the phone mask, so the phone field must show the
        // incorrect-phone error.
        type(activity, R.id.et_phone, "912");
        activity.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();

        // Both errors are shown together and nothing is saved, so the email stays unchanged.
        assertFalse(activity.isFinishing());
        assertError(activity, R.id.til_email, R.string.field_email_already_taken);
        assertError(activity, R.id.til_phone, R.string.field_phone_incorrect);
        assertEquals("maria@example.com", userRepository.getUser().getEmail());
    }

    @Test
    public void personalDataIsNotSavedWithIncorrectOrTakenEmail() {
        createUser("taken@example.com", TestSupport.PASSWORD);

        ChangePersonalDataActivity activity = start(ChangePersonalDataActivity.class);
        type(activity, R.id.et_name, "Анна Петрова");
        type(activity, R.id.et_email, "not-an-email");
        click(activity, R.id.btn_save);
        assertFalse(activity.isFinishing());
        // A malformed email fails the format check first; a well-formed but taken one fails next
        // with its own error.
        assertError(activity, R.id.til_email, R.string.field_email_incorrect);

        type(activity, R.id.et_email, "taken@example.com");
        click(activity, R.id.btn_save);
        assertFalse(activity.isFinishing());
        assertError(activity, R.id.til_email, R.string.field_email_already_taken);
        // The edited name was not saved either, as the first name is still the original.
        assertEquals("Мария", userRepository.getUser().getFirstName());
    }

    @Test
    public void personalDataShowsFailedEmailUpdateAndStaysOpen() {
        ChangePersonalDataActivity activity = start(ChangePersonalDataActivity.class);
        type(activity, R.id.et_email, "anna@example.com");
        // Only the email update call fails; the screen stays open, shows a toast and keeps the old
        // email.
        TestSupport.backend().failNextCall("updateUserEmailData", "Соединение потеряно");
        click(activity, R.id.btn_save);

        assertFalse(activity.isFinishing());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.user_not_updated)));
        assertEquals("maria@example.com", userRepository.getUser().getEmail());
    }

    @Test
    public void personalDataKeepsEveryWordOfTheFullName() {
        ChangePersonalDataActivity activity = start(ChangePersonalDataActivity.class);
        // With three words, only the first becomes the first name and the rest, Мария Петрова, the
        // last name.
        type(activity, R.id.et_name, "Анна Мария Петрова");
        click(activity, R.id.btn_save);

        assertTrue(activity.isFinishing());
        assertEquals("Анна", userRepository.getUser().getFirstName());
        assertEquals("Мария Петрова", userRepository.getUser().getLastName());
    }

    @Test
    public void personalDataDatePickerClosesWhenTheScreenIsRecreated() {
        // The controller is kept so the same activity can be recreated after the date picker is
        // opened.
        ActivityController<ChangePersonalDataActivity> controller =
                Robolectric.buildActivity(ChangePersonalDataActivity.class, new Intent()).setup();
        TestSupport.idle();
        click(controller.get(), R.id.et_child_birthdate);

        controller.recreate();
        TestSupport.idle();
        // The date picker is looked up by its tag in the framework fragment manager and must be
        // gone after recreation.
        assertNull(controller.get().getFragmentManager().findFragmentByTag("datePicker"));
    }

    @Test
    public void sendsSupportMessageAndClosesAfterSuccessDialog() {
        SupportActivity activity = start(SupportActivity.class);
        type(activity, R.id.et_message, "Не работает камера");
        activity.findViewById(R.id.btn_send).performClick();
        TestSupport.idle();
        // The success dialog is found by tag in the framework fragment manager, and its continue
        // button closes the support screen.
        android.app.Fragment dialog = activity.getFragmentManager().findFragmentByTag("SupportDialogFragment");
        dialog.getView().findViewById(R.id.btn_continue).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the screen with an empty intent and idles so start-up loading is done before the test
     * reads it.
     */
    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent()).setup().get();
        TestSupport.idle();
        return activity;
    }

    /**
     * Scans the support fragment manager for a confirmation dialog and returns null when none is
     * shown, which tells that the dialog was dismissed.
     */
    private static Fragment dialogOf(ProfileActivity profile) {
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmationDialogFragment) return fragment;
        }
        return null;
    }
}
