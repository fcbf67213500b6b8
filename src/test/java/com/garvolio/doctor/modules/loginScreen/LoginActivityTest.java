/*
 * Checks the login screen against the test backend: field validation, backend errors, a successful
 * login, social sign-in and the password recovery flow. Each test starts from a reset backend
 * holding one user with the shared test password and a freshly built login activity. The logIn
 * helper types both fields and presses the login button, then idles, so each attempt replaces what
 * the previous one typed. Failures are read from the text input layouts through assertError, and
 * success is seen as the main screen being started.
 */
package com.garvolio.doctor.modules.loginScreen;

import android.app.Activity;
import android.content.Intent;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.actionSuccessScreen.ActionSuccessActivity;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.passwordRecovering.PasswordRecoveringActivity;
import com.github.gorbin.asne.core.SocialNetwork;
import com.github.gorbin.asne.core.persons.SocialPerson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garvolio.doctor.TestSupport.createUser;
import static com.garvolio.doctor.modules.registrationScreens.RegistrationFlowTest.assertError;
import static com.garvolio.doctor.TestSupport.follow;
import static com.garvolio.doctor.TestSupport.text;
import static com.garvolio.doctor.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Built anew for every test in setUp, so started-activity queues and error states start empty.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        // The only known account; other emails must give the user-not-found error.
        createUser("anna@example.com", TestSupport.PASSWORD);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.idle();
    }

    @Test
    public void showsErrorsForEmptyFieldsUnknownEmailAndWrongPassword() {
        // The checks run in order of validation: empty email, then empty password, then an unknown
        // email, then a wrong password for a known email.
        logIn("", "");
        assertError(activity, R.id.til_email, R.string.field_email_is_empty);
        logIn("anna@example.com", "");
        assertError(activity, R.id.til_password, R.string.field_password_is_empty);
        logIn("nobody@example.com", TestSupport.PASSWORD);
        assertError(activity, R.id.til_email, R.string.user_not_found);
        logIn("anna@example.com", "wrong-password");
        assertError(activity, R.id.til_password, R.string.incorrect_password);
        // No failed attempt may have opened another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showsTheErrorOfAFailedLogin() {
        // Only the next login call fails, and its message must appear on the password field as it
        // is given.
        TestSupport.backend().failNextCall("login", "Соединение потеряно");
        logIn("anna@example.com", TestSupport.PASSWORD);
        assertError(activity, R.id.til_password, "Соединение потеряно");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logsInAndOpensMainScreen() {
        logIn("anna@example.com", TestSupport.PASSWORD);
        assertStarted(MainActivity.class);
        // Login also persists the session, seen through the user repository rather than the
        // screen.
        assertTrue(Injection.provideUserRepository(AppContext.getInstance()).isUserLoggedIn());
    }

    @Test
    public void socialSignInRefusedByStandInShowsItsError() {
        // With no signed-in social person set, the sign-in is refused with a toast and no screen
        // is started.
        activity.findViewById(R.id.btn_via_fb).performClick();
        TestSupport.idle();
        assertTrue(ShadowToast.showedToast("Вход через социальную сеть недоступен"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void socialSignInWithSetPersonLogsInExistingUser() {
        SocialPerson person = new SocialPerson();
        person.id = "fb-7";
        person.email = "anna.fb@example.com";
        // The account is created with the social id in the password argument, matching the person
        // handed to social sign-in.
        createUser(person.email, person.id);
        // Makes the social sign-in succeed with this person, unlike the previous test where it is
        // refused.
        SocialNetwork.setSignedInPersonForTests(person);

        activity.findViewById(R.id.btn_via_fb).performClick();
        TestSupport.idle();
        assertStarted(MainActivity.class);
    }

    @Test
    public void recoversPasswordAfterUnknownEmailError() {
        // This view opens the password recovery screen; follow builds the screen from the started
        // intent.
        activity.findViewById(R.id.tv_login).performClick();
        PasswordRecoveringActivity recovering = follow(activity, PasswordRecoveringActivity.class);

        type(recovering, R.id.et_email, "nobody@example.com");
        recovering.findViewById(R.id.btn_send).performClick();
        TestSupport.idle();
        // An unknown email is rejected on the recovery screen with the same error as on login.
        assertError(recovering, R.id.til_email, R.string.user_not_found);

        type(recovering, R.id.et_email, "anna@example.com");
        recovering.findViewById(R.id.btn_send).performClick();
        // A known email leads to the success screen with the email-sent title, and its button only
        // closes that screen.
        ActionSuccessActivity done = follow(recovering, ActionSuccessActivity.class);
        assertEquals(done.getString(R.string.password_restoring_email_sent), text(done, R.id.tv_title));
        done.findViewById(R.id.blue_button).performClick();
        assertTrue(done.isFinishing());
    }

    private void logIn(String email, String password) {
        type(activity, R.id.et_email, email);
        type(activity, R.id.et_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        TestSupport.idle();
    }

    /**
     * Reads the next started intent and compares its target class by name, returning the intent
     * for further checks.
     */
    private Intent assertStarted(Class<? extends Activity> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
