/*
 * Exercises sign-up three ways: the four-step email flow from the options screen to the main
 * screen, social sign-up that succeeds or fails, and a failed registration request at the last
 * step. The steps are chained with TestSupport.follow, which returns the activity the previous
 * screen started. Each step first triggers its own validation error and then corrects the input.
 * At the end the stored user is read back through the same repository the app uses. pickDate and
 * assertError are public static so other tests can reuse them.
 */
package com.garvolio.doctor.modules.registrationScreens;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.registrationScreens.childInfoEnteringScreen.ChildInfoEnteringActivity;
import com.garvolio.doctor.modules.registrationScreens.nameEnteringScreen.NameEnteringActivity;
import com.garvolio.doctor.modules.registrationScreens.phoneEnteringScreen.PhoneEnteringActivity;
import com.garvolio.doctor.modules.registrationScreens.registrationOptionsScreen.RegistrationOptionsActivity;
import com.garvolio.doctor.modules.registrationScreens.registrationScreen.RegistrationActivity;
import com.garvolio.doctor.repositories.UserRepository;
import com.github.gorbin.asne.core.SocialNetwork;
import com.github.gorbin.asne.core.persons.SocialPerson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.garvolio.doctor.TestSupport.follow;
import static com.garvolio.doctor.TestSupport.type;
import static com.garvolio.doctor.TestSupport.text;
import static com.garvolio.doctor.TestSupport.click;
import static com.garvolio.doctor.TestSupport.createUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationFlowTest {

    /**
     * Comes from the same Injection provider the screens use, so it reads the user the flow
     * stored.
     */
    private UserRepository userRepository;

    @Before
    public void setUp() {
        TestSupport.reset();
        userRepository = Injection.provideUserRepository(AppContext.getInstance());
    }

    @Test
    public void registersByEmailThroughFourStepsShowingEachStepsError() {
        // Seeds an account so that the first email entered hits the already-taken check.
        createUser("taken@example.com", TestSupport.PASSWORD);

        RegistrationOptionsActivity options = Robolectric.buildActivity(RegistrationOptionsActivity.class).setup().get();
        options.findViewById(R.id.btn_registration).performClick();

        RegistrationActivity step1 = follow(options, RegistrationActivity.class);
        type(step1, R.id.et_email, "taken@example.com");
        type(step1, R.id.et_password, "secret12");
        type(step1, R.id.et_repeat_password, "secret12");
        // Email, password and repeat are all filled in, so the only check that fails is the taken
        // email.
        click(step1, R.id.btn_next);
        assertError(step1, R.id.til_email, R.string.field_email_already_taken);
        type(step1, R.id.et_email, "anna@example.com");
        // Only the email is retyped; the two password fields keep the values entered above.
        click(step1, R.id.btn_next);

        NameEnteringActivity step2 = follow(step1, NameEnteringActivity.class);
        click(step2, R.id.btn_next);
        assertError(step2, R.id.til_name, R.string.field_name_is_empty);
        // The full name is a single field, and the final assertions expect it split at the space
        // into first and last name.
        type(step2, R.id.et_name, "Анна Петрова");
        click(step2, R.id.btn_next);

        PhoneEnteringActivity step3 = follow(step2, PhoneEnteringActivity.class);
        // Six digits are rejected as incorrect; the ten digits entered next are accepted.
        type(step3, R.id.et_phone, "912345");
        click(step3, R.id.btn_next);
        assertError(step3, R.id.til_phone, R.string.field_phone_incorrect);
        type(step3, R.id.et_phone, "9123456789");
        // The field formats the digits as they are typed, so "9123456789" reads back as "+7 (912)
        // 345 67 89", and the user stores this formatted string.
        assertEquals("+7 (912) 345 67 89", text(step3, R.id.et_phone));
        click(step3, R.id.btn_next);

        ChildInfoEnteringActivity step4 = follow(step3, ChildInfoEnteringActivity.class);
        type(step4, R.id.et_child_name, "Миша");
        click(step4, R.id.btn_end_registration);
        // A child name alone does not end registration; the birthdate is required too.
        assertError(step4, R.id.til_birthdate, R.string.field_birthdate_is_empty);
        // Clicking the birthdate field opens a date picker instead of accepting typed text.
        click(step4, R.id.et_birthdate);
        pickDate(2015, Calendar.MARCH, 5);
        // Calendar.MARCH is month index 2 and is shown as 03, so 2015, MARCH, 5 reads "05.03.2015"
        // with a zero-padded day and month.
        assertEquals("05.03.2015", text(step4, R.id.et_birthdate));
        click(step4, R.id.btn_end_registration);

        follow(step4, MainActivity.class);
        // The finished flow has created the account and logged it in, with every step's input on
        // the user.
        User user = userRepository.getUser();
        assertTrue(userRepository.isUserLoggedIn());
        assertEquals("anna@example.com", user.getEmail());
        assertEquals("Анна", user.getFirstName());
        assertEquals("Петрова", user.getLastName());
        assertEquals("+7 (912) 345 67 89", user.getPhone());
        assertEquals("Миша", user.getChildName());
    }

    @Test
    public void socialSignUpOfNewPersonOpensPhoneStep() {
        SocialPerson person = new SocialPerson();
        person.id = "vk-42";
        person.name = "Анна";
        person.email = "anna.vk@example.com";
        // Makes the social sign-in return this person with no network involved.
        SocialNetwork.setSignedInPersonForTests(person);

        RegistrationOptionsActivity options = Robolectric.buildActivity(RegistrationOptionsActivity.class).setup().get();
        // Idles after setup so the screen's social sign-in setup completes before the button is
        // clicked.
        TestSupport.idle();
        options.findViewById(R.id.btn_via_vk).performClick();
        TestSupport.idle();

        Intent next = shadowOf(options).getNextStartedActivity();
        assertEquals(PhoneEnteringActivity.class.getName(), next.getComponent().getClassName());
        // The social person's id travels on as the password extra for the phone step.
        assertEquals("vk-42", next.getStringExtra("KEY_INTENT_PASSWORD"));
        User user = next.getParcelableExtra("KEY_INTENT_USER");
        assertEquals("anna.vk@example.com", user.getEmail());
        assertEquals("Анна", user.getFirstName());
    }

    @Test
    public void socialSignUpShowsTheErrorOfAFailedLogin() {
        SocialPerson person = new SocialPerson();
        person.id = "vk-42";
        person.email = "anna.vk@example.com";
        SocialNetwork.setSignedInPersonForTests(person);
        // Fails only the login call behind the social sign-up, and its message is expected
        // verbatim in a toast.
        TestSupport.backend().failNextCall("login", "Соединение потеряно");

        RegistrationOptionsActivity options = Robolectric.buildActivity(RegistrationOptionsActivity.class).setup().get();
        TestSupport.idle();
        click(options, R.id.btn_via_vk);

        assertTrue(ShadowToast.showedToast("Соединение потеряно"));
        // After the failure no next screen is started.
        assertNull(shadowOf(options).getNextStartedActivity());
    }

    @Test
    public void lastStepShowsFailedRegistration() {
        User user = new User();
        user.setFirstName("Анна");
        user.setEmail("anna@example.com");
        // Opens the last step directly, with the user and password extras that the earlier steps
        // would pass on.
        Intent intent = new Intent()
                .putExtra(ChildInfoEnteringActivity.KEY_INTENT_USER, user)
                .putExtra(ChildInfoEnteringActivity.KEY_INTENT_PASSWORD, TestSupport.PASSWORD);
        ChildInfoEnteringActivity step4 = Robolectric.buildActivity(ChildInfoEnteringActivity.class, intent).setup().get();
        // Fails only the newUser call made when registration is completed.
        TestSupport.backend().failNextCall("newUser", "Соединение потеряно");
        click(step4, R.id.btn_end_registration);

        // The screen shows its own registration_failed string, not the backend's message.
        assertTrue(ShadowToast.showedToast(step4.getString(R.string.registration_failed)));
        assertNull(shadowOf(step4).getNextStartedActivity());
    }

    /** Sets this date in the date picker dialog shown last and confirms it. */
    public static void pickDate(int year, int month, int day) {
        // Idles first so the dialog opened by the preceding click is showing before it is fetched.
        TestSupport.idle();
        // Takes the latest dialog, so the date picker must be the last dialog that was shown.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // Confirms the date with the positive button; the idle after it lets the field update
        // before the caller reads it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** This TextInputLayout shows this message as its error. */
    public static void assertError(Activity activity, int layoutId, int messageId) {
        assertError(activity, layoutId, activity.getString(messageId));
    }

    public static void assertError(Activity activity, int layoutId, String message) {
        // String.valueOf turns a null error into "null", so a missing error fails as a readable
        // mismatch rather than a NullPointerException.
        assertEquals(message, String.valueOf(((TextInputLayout) activity.findViewById(layoutId)).getError()));
    }
}
