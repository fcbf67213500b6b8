/*
 * Checks social sharing on the share-link screen with a logged-in user. With no signed-in social
 * person the sign-in is refused, a toast appears and the screen stays open. With a person set
 * through setSignedInPersonForTests, the link is shared, the main screen opens and the share
 * screen finishes. shareViaVk builds the activity, idles, clicks the share button and idles again,
 * so the asynchronous result has arrived before any assertion.
 */
package com.garvolio.doctor.modules.shareServiceLinkScreen;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.github.gorbin.asne.core.SocialNetwork;
import com.github.gorbin.asne.core.persons.SocialPerson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareServiceLinkActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.registerAndLogIn("share@example.com");
    }

    @Test
    public void refusedSignInShowsErrorAndStays() {
        ShareServiceLinkActivity activity = shareViaVk();

        // the fragment shows the sign-in stand-in's refusal
        assertNotNull(ShadowToast.getLatestToast());
        // After the refusal nothing is started and the screen is not finishing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sharedLinkGoesBackToMain() {
        SocialPerson person = new SocialPerson();
        person.id = "vk42";
        // The person's email matches the account that setUp logs in.
        person.email = "share@example.com";
        SocialNetwork.setSignedInPersonForTests(person);

        ShareServiceLinkActivity activity = shareViaVk();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static ShareServiceLinkActivity shareViaVk() {
        ShareServiceLinkActivity activity = Robolectric.buildActivity(ShareServiceLinkActivity.class).setup().get();
        // Idles after setup so the screen's sign-in setup completes before the click.
        TestSupport.idle();
        activity.findViewById(R.id.btn_via_vk).performClick();
        TestSupport.idle();
        return activity;
    }
}
