/*
 * Robolectric tests, run with Russian resources, for the consultation cost screen, which is opened
 * with a seed package. In the first test a promo code lowers only the amount to be charged, and
 * Pay hands the discounted package to the payment screen. In the second, code 5555 applies the
 * package with no payment and returns to the main screen. setUp stores the logged-in user's id,
 * which packageIdOf later looks up in the backend. The static helpers are public or
 * package-visible so they can drive the same steps from elsewhere.
 */
package com.garvolio.doctor.modules.consultationCostScreen;

import android.app.Activity;
import android.content.Intent;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.paymentScreen.PaymentActivity;
import com.garvolio.doctor.modules.promoCodeScreen.PromoCodeActivity;
import com.garvolio.doctor.repositories.PaymentRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.garvolio.doctor.modules.promoCodeScreen.PromoCodeActivityTest.enterCode;
import static com.garvolio.doctor.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class ConsultationCostActivityTest {

    /**
     * Id returned by registerAndLogIn; the full-discount test uses it to read this user's backend
     * record.
     */
    private String userId;

    @Before
    public void setUp() {
        TestSupport.reset();
        userId = TestSupport.registerAndLogIn("cost@example.com");
    }

    @Test
    public void promoCodeDiscountsTheCostThenPayOpensPayment() {
        ConsultationCostActivity activity = openCostOf("package1");
        assertEquals("490 рублей", text(activity, R.id.tv_consultation_cost));
        assertEquals("Будет списано 490 рублей", text(activity, R.id.tv_will_be_charged));

        // Code 1234 takes 15% off: 490 × 0.85 = 416.5, and the screen shows 417.
        usePromoCode(activity, "1234");
        // 15% off 490
        assertEquals("Будет списано 417 рублей", text(activity, R.id.tv_will_be_charged));
        // The listed cost stays at the package price; the discount shows only in the amount to be
        // charged.
        assertEquals("490 рублей", text(activity, R.id.tv_consultation_cost));

        activity.findViewById(R.id.btn_pay).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue. usePromoCode has
        // already drained the promo screen's entry, so the payment intent comes first here.
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The package parcel in the payment intent carries the discounted price, 417, not the
        // listed 490.
        assertEquals(417, ((Package) payment.getParcelableExtra(PaymentActivity.KEY_CONSULTATION_PACKAGE)).getPrice());
    }

    @Test
    public void fullDiscountAppliesPackageWithoutPayment() {
        ConsultationCostActivity activity = openCostOf("package1");
        // With this code the screen skips payment and applies the package itself, as the
        // assertions below show.
        usePromoCode(activity, "5555");
        // Waits for MainActivity to be started before reading the toast and the intent.
        idleUntilNextActivity(activity);

        assertEquals(activity.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The backend now records package1 as this user's package.
        assertEquals("package1", packageIdOf(userId));
    }

    /** Opens the cost screen as the subscription options screen does, for this seed package. */
    public static ConsultationCostActivity openCostOf(String packageId) {
        PaymentRepository paymentRepository = Injection.providePaymentRepository();
        // Lets pending work run before the repository's cached packages are read.
        TestSupport.idle();
        Package chosen = null;
        for (Package pack : paymentRepository.getCachedPackages()) {
            // The last matching package wins. If no id matches, chosen stays null and the intent
            // carries a null extra.
            if (pack.getId().equals(packageId)) chosen = pack;
        }
        Intent intent = new Intent().putExtra("KEY_CONSULTATION_PACKAGE", chosen);
        // setup() drives the activity through create, start, resume and visible, so its views can
        // be queried at once.
        return Robolectric.buildActivity(ConsultationCostActivity.class, intent).setup().get();
    }

    /** Goes to the promo code screen, enters the code and hands its result back. */
    static void usePromoCode(ConsultationCostActivity activity, String code) {
        activity.findViewById(R.id.tv_use_promo_code).performClick();
        // Starting for result is recorded in two shadow queues: this one, and the plain
        // started-activities queue.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Drops the same start from the plain queue, so a later getNextStartedActivity returns
        // whatever the cost screen opens next rather than the promo screen.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(PromoCodeActivity.class.getName(), request.intent.getComponent().getClassName());

        // enterCode builds the promo screen from the request intent and types the code. That
        // screen must end with RESULT_OK for the result to be delivered below.
        PromoCodeActivity promo = enterCode(request.intent, code);
        assertEquals(Activity.RESULT_OK, shadowOf(promo).getResultCode());
        // Hands the promo screen's result intent to the cost screen, as the system would on
        // return.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(promo).getResultIntent());
    }

    /** Idles until the activity starts another one: applying a package begins on a timer thread. */
    public static void idleUntilNextActivity(Activity activity) {
        // Bounded at 500 idle passes so the test cannot hang. peek leaves the intent queued for
        // the caller, and if nothing starts the loop just ends and the caller's assertion fails.
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            TestSupport.idle();
        }
    }

    /** The id of the package the backend holds for this user. */
    public static String packageIdOf(String userId) {
        // Jackson's path() yields a missing node instead of null, so a user without a package
        // gives an empty string rather than an exception.
        return TestSupport.backend().find("users", userId)
                .path("profile").path("client").path("package").path("packageId").asText();
    }
}
