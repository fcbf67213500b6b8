/*
 * Checks the subscription options list under Russian resources. Only the shown packages are
 * listed, ordered by price. A row's details start collapsed and open when its plus control is
 * clicked, and its buy button starts the consultation cost screen with the chosen package as a
 * parcelable extra. The public text helper reads a TextView inside a list row and is also used by
 * the history test.
 */
package com.garvolio.doctor.modules.subscriptionOptionsScreen;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.modules.consultationCostScreen.ConsultationCostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class SubscriptionOptionsActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.registerAndLogIn("options@example.com");
    }

    @Test
    public void listsShownPackagesByPriceAndOpensDetailsThenCost() {
        SubscriptionOptionsActivity activity = Robolectric.buildActivity(SubscriptionOptionsActivity.class).setup().get();
        TestSupport.idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_consultation_history);

        // the hidden seed package is left out, the rest sorted by price
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Одна консультация", text(list.getChildAt(0), R.id.tv_package_name));
        assertEquals("490 рублей", text(list.getChildAt(0), R.id.tv_package_price));
        assertEquals("Пять консультаций", text(list.getChildAt(2), R.id.tv_package_name));
        // The middle row's details start hidden before the plus control is clicked.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_package_details).getVisibility());

        list.getChildAt(1).findViewById(R.id.tv_plus).performClick();
        // Idles so the expansion is applied before the row is read again.
        TestSupport.idle();
        // The row is fetched again after the click, since the list may have rebound its children.
        View row = list.getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_package_details).getVisibility());
        assertEquals("Любое число консультаций в течение 30 дней", text(row, R.id.tv_package_description));

        row.findViewById(R.id.btn_buy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultationCostActivity.class.getName(), next.getComponent().getClassName());
        Package pack = next.getParcelableExtra(ConsultationCostActivity.KEY_CONSULTATION_PACKAGE);
        // The middle row by price is the package with id package2, and that is the one passed on.
        assertEquals("package2", pack.getId());
    }

    /** The text of this row's TextView. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
