/*
 * Tests buying a package: the cost screen starts the payment activity, which starts a billing
 * activity for a result and acts on its answer. payFor runs that chain by hand: it opens the cost
 * screen for a package, builds the payment activity from the started intent, builds the billing
 * activity from the intent it started, and hands its result code and data back. An unpaid answer
 * must show the failure toast, close the screen and leave the user's package unchanged. A paid
 * answer must show the success toast, open the main screen and apply the package.
 */
package com.garvolio.doctor.modules.paymentScreen;

import android.app.Activity;
import android.content.Intent;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.modules.consultationCostScreen.ConsultationCostActivity;
import com.garvolio.doctor.modules.mainScreen.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.garvolio.doctor.modules.consultationCostScreen.ConsultationCostActivityTest.idleUntilNextActivity;
import static com.garvolio.doctor.modules.consultationCostScreen.ConsultationCostActivityTest.openCostOf;
import static com.garvolio.doctor.modules.consultationCostScreen.ConsultationCostActivityTest.packageIdOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resources resolve with the ru qualifier; expected toasts come from getString, so they match the
 * shown text in that locale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class PaymentActivityTest {

    private String userId;

    @Before
    public void setUp() {
        TestSupport.reset();
        // The id returned on registration is used to read the user's package from the backend.
        userId = TestSupport.registerAndLogIn("payment@example.com");
    }

    @Test
    public void unpaidPaymentShowsFailureAndCloses() {
        PaymentActivity activity = payFor("package2");

        assertEquals(activity.getString(R.string.payment_failed_message), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The failed payment must not have applied the package.
        assertNotEquals("package2", packageIdOf(userId));
    }

    @Test
    public void paidPaymentAppliesPackageAndOpensMain() {
        // Only the next billing run answers paid; without this call the billing activity answers
        // unpaid, as the previous test shows.
        ru.yandex.money.android.PaymentActivity.answerNextPaymentPaid();
        PaymentActivity activity = payFor("package2");
        // Applying the package is asynchronous, so the test idles until the main screen is started
        // before checking it.
        idleUntilNextActivity(activity);

        assertEquals(activity.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("package2", packageIdOf(userId));
    }

    /** Pays on the cost screen, runs the billing activity it starts and hands its answer back. */
    private static PaymentActivity payFor(String packageId) {
        ConsultationCostActivity cost = openCostOf(packageId);
        cost.findViewById(R.id.btn_pay).performClick();
        Intent paymentIntent = shadowOf(cost).getNextStartedActivity();
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, paymentIntent).setup().get();

        ShadowActivity.IntentForResult billing = shadowOf(activity).getNextStartedActivityForResult();
        Activity billingActivity = Robolectric.buildActivity(
                ru.yandex.money.android.PaymentActivity.class, billing.intent).setup().get();
        // The billing activity must finish during setup, so its result code and data are set by
        // then.
        assertTrue(billingActivity.isFinishing());
        // Hands the billing result back to the payment activity as if it returned for the pending
        // request.
        shadowOf(activity).receiveResult(billing.intent, shadowOf(billingActivity).getResultCode(),
                shadowOf(billingActivity).getResultIntent());
        TestSupport.idle();
        return activity;
    }
}
