package com.garvolio.doctor.modules.loginScreen;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.User;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        createUser("anna@example.com", TestSupport.PASSWORD);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.idle();
    }

    @Test
    public void showsErrorsForEmptyFieldsUnknownEmailAndWrongPassword() {
        logIn("", "");
        assertError(R.id.til_email, R.string.field_email_is_empty);
        logIn("anna@example.com", "");
        assertError(R.id.til_password, R.string.field_password_is_empty);
        logIn("nobody@example.com", TestSupport.PASSWORD);
        assertError(R.id.til_email, R.string.user_not_found);
        logIn("anna@example.com", "wrong-password");
        assertError(R.id.til_password, R.string.incorrect_password);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logsInAndOpensMainScreen() {
        logIn("anna@example.com", TestSupport.PASSWORD);
        assertStarted(MainActivity.class);
        assertTrue(Injection.provideUserRepository(AppContext.getInstance()).isUserLoggedIn());
    }

    @Test
    public void socialSignInRefusedByStandInShowsItsError() {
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
        createUser(person.email, person.id);
        SocialNetwork.setSignedInPersonForTests(person);

        activity.findViewById(R.id.btn_via_fb).performClick();
        TestSupport.idle();
        assertStarted(MainActivity.class);
    }

    @Test
    public void recoversPasswordAfterUnknownEmailError() {
        activity.findViewById(R.id.tv_login).performClick();
        Intent intent = assertStarted(PasswordRecoveringActivity.class);
        PasswordRecoveringActivity recovering = Robolectric.buildActivity(PasswordRecoveringActivity.class, intent).setup().get();

        ((EditText) recovering.findViewById(R.id.et_email)).setText("nobody@example.com");
        recovering.findViewById(R.id.btn_send).performClick();
        TestSupport.idle();
        assertEquals(recovering.getString(R.string.user_not_found),
                String.valueOf(((TextInputLayout) recovering.findViewById(R.id.til_email)).getError()));

        ((EditText) recovering.findViewById(R.id.et_email)).setText("anna@example.com");
        recovering.findViewById(R.id.btn_send).performClick();
        TestSupport.idle();
        Intent success = shadowOf(recovering).getNextStartedActivity();
        assertEquals(ActionSuccessActivity.class.getName(), success.getComponent().getClassName());
        ActionSuccessActivity done = Robolectric.buildActivity(ActionSuccessActivity.class, success).setup().get();
        assertEquals(done.getString(R.string.password_restoring_email_sent),
                ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        done.findViewById(R.id.blue_button).performClick();
        assertTrue(done.isFinishing());
    }

    private static void createUser(String email, String password) {
        User user = new User();
        user.setEmail(email);
        Injection.provideUserRepository(AppContext.getInstance()).createUser(user, password).subscribe();
        TestSupport.idle();
    }

    private void logIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        TestSupport.idle();
    }

    private Intent assertStarted(Class<? extends Activity> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertError(int layoutId, int messageId) {
        assertEquals(activity.getString(messageId),
                String.valueOf(((TextInputLayout) activity.findViewById(layoutId)).getError()));
    }
}
