/*
 * Drives the promo code screen through Robolectric against a freshly reset test backend with a
 * logged-in user, checking which outcomes close the screen and which keep it open with a hint.
 * enterCode builds and sets up the activity, types the code, clicks apply and then drains pending
 * work with TestSupport.idle, so each assertion sees the finished request. assertHint checks that
 * the hint TextView is visible and shows the expected string. Applying "1234" once finishes the
 * screen, and applying it again keeps the screen open and shows that the code is already used.
 */
package com.garvolio.doctor.modules.promoCodeScreen;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PromoCodeActivityTest {

    /**
     * Shared test state is reset before each test, so a code used up in one test is unused again
     * in the next.
     */
    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.registerAndLogIn("promo@example.com");
    }

    @Test
    public void unknownCodeShowsNotFound() {
        PromoCodeActivity activity = enterCode(new Intent(), "9999");
        assertFalse(activity.isFinishing());
        assertHint(activity, R.string.promo_code_not_found);
    }

    @Test
    public void usedCodeShowsAlreadyUsed() {
        // The first apply of this code succeeds and finishes the screen, and it also marks the
        // code as used for the second attempt below.
        assertTrue(enterCode(new Intent(), "1234").isFinishing());

        PromoCodeActivity again = enterCode(new Intent(), "1234");
        assertFalse(again.isFinishing());
        assertHint(again, R.string.promo_code_already_used);
    }

    @Test
    public void emptyOrTooLongCodeShowsNotFound() {
        // An empty code and an eleven-digit code both get the same not-found hint, not a separate
        // message.
        for (String code : new String[]{"", "12345678901"}) {
            PromoCodeActivity activity = enterCode(new Intent(), code);
            assertFalse(activity.isFinishing());
            assertHint(activity, R.string.promo_code_not_found);
        }
    }

    @Test
    public void aFailedDiscountRequestShowsTheError() {
        // Only the next getPromoDiscount call fails, so the failure belongs to the apply click in
        // enterCode.
        TestSupport.backend().failNextCall("getPromoDiscount", "Connection lost");
        PromoCodeActivity activity = enterCode(new Intent(), "1234");
        assertFalse(activity.isFinishing());
        assertHint(activity, R.string.error);
    }

    @Test
    public void aScreenClosedWhileTheCodeIsCheckedIsNotAnswered() {
        ActivityController<PromoCodeActivity> controller = Robolectric.buildActivity(PromoCodeActivity.class, new Intent()).setup();
        PromoCodeActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_promo_code)).setText("1234");
        activity.findViewById(R.id.btn_apply).performClick();
        // The screen is destroyed before idle lets the pending check complete, so the result
        // arrives with no live screen; the assertion expects that late result not to finish it.
        controller.pause().stop().destroy();
        TestSupport.idle();
        assertFalse(activity.isFinishing());
    }

    /** Opens the promo code screen with this intent, enters the code and applies it. */
    public static PromoCodeActivity enterCode(Intent intent, String code) {
        PromoCodeActivity activity = Robolectric.buildActivity(PromoCodeActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_promo_code)).setText(code);
        activity.findViewById(R.id.btn_apply).performClick();
        // Without idling, the check would still be pending, and isFinishing and the hint would
        // still show the state from before the click.
        TestSupport.idle();
        return activity;
    }

    private static void assertHint(PromoCodeActivity activity, int stringId) {
        TextView hint = (TextView) activity.findViewById(R.id.tv_hint);
        // Visibility is checked as well as the text, because a hidden hint could still hold the
        // expected string.
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(activity.getString(stringId), hint.getText().toString());
    }
}
