/*
 * Checks the subscription history list under Russian resources. A used-up package is applied first
 * and an active package is given after it, yet the active one is listed first, with a final row
 * whose buy button opens the subscription options. applyUsedUpPackage builds a Package from JSON
 * with Jackson and applies it through the payment repository the app uses, then idles so the
 * backend holds it before the screen loads.
 */
package com.garvolio.doctor.modules.subscriptionHistoryScreen;

import android.support.v7.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.modules.subscriptionOptionsScreen.SubscriptionOptionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static com.garvolio.doctor.modules.subscriptionOptionsScreen.SubscriptionOptionsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class SubscriptionHistoryActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.registerAndLogIn("history@example.com");
    }

    @Test
    public void listsActivePackagesFirstAndBuyOpensOptions() throws IOException {
        // The order is deliberate: the used-up package is applied before the active one, so the
        // list has to reorder them to put the active one first.
        applyUsedUpPackage();
        TestSupport.givePackage("package2");

        SubscriptionHistoryActivity activity = Robolectric.buildActivity(SubscriptionHistoryActivity.class).setup().get();
        TestSupport.idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_subscription_history);

        // Three items: the two package rows plus a last row that holds the buy button.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Месяц без ограничений", text(list.getChildAt(0), R.id.tv_subscription_name));
        assertEquals("Активна", text(list.getChildAt(0), R.id.tv_subscription_state));
        assertEquals("Старый пакет", text(list.getChildAt(1), R.id.tv_subscription_name));
        assertEquals("Неактивна", text(list.getChildAt(1), R.id.tv_subscription_state));
        // The zero count of consultations from the JSON shows up in the info text.
        assertEquals("Осталось 0 консультаций", text(list.getChildAt(1), R.id.tv_subscription_info));

        list.getChildAt(2).findViewById(R.id.btn_buy_subscription).performClick();
        assertEquals(SubscriptionOptionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Applies, through PaymentRepository, a package with no consultations left: the user has no usable package. */
    public static void applyUsedUpPackage() throws IOException {
        // countOfConsultations of 0 gives a package with nothing left, which the list shows as
        // inactive.
        Package usedUp = new ObjectMapper().readValue("{\"packageId\":\"old\",\"name\":\"Старый пакет\","
                + "\"type\":\"OneConsultation\",\"countOfConsultations\":0}", Package.class);
        // subscribe() starts the apply, and the idle below lets it complete before the caller goes
        // on.
        Injection.providePaymentRepository().applyClientPackage(usedUp).subscribe();
        TestSupport.idle();
    }
}
