/*
 * Drives the image-upload screen end to end under Robolectric against the test backend. Setup logs
 * in a fresh user and requests a consultation, whose id later checks the backend state. The test
 * adds one picture from the gallery and one from the camera, opens and closes the full-screen
 * pager, removes one thumbnail and presses continue. It then checks that exactly one image message
 * reached the backend, that the consultation left UPLOAD_WAITING for WAITING, and that the waiting
 * screen was started.
 */
package com.garvolio.doctor.modules.imagesUploadingScreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.modules.waitForACallScreen.WaitForACallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static com.garvolio.doctor.TestSupport.requestConsultation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagesUploadingActivityTest {

    /**
     * Id of the consultation created in setUp, used to read its state from the backend before and
     * after the upload.
     */
    private String consultationId;

    @Before
    public void setUp() {
        // Reset runs first so backend records and login state from earlier tests do not leak into
        // this one.
        TestSupport.reset();
        TestSupport.registerAndLogIn("photos@example.com");
        // The screen under test works on this consultation, which starts in UPLOAD_WAITING as the
        // test asserts.
        consultationId = requestConsultation("Терапевт").getId();
    }

    /** Writes a small PNG to the stream and closes it. */
    public static void writeImage(OutputStream outputStream) throws IOException {
        // A 40×30 ARGB bitmap compressed at quality 100 gives a small but valid PNG that the
        // screen can decode as a picked or captured photo.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        outputStream.close();
    }

    /** Taps a row of the gallery/camera choice and returns the intent it starts for a result. */
    private static Intent choose(ImagesUploadingActivity activity, int row) {
        ((LinearLayout) activity.findViewById(R.id.image_loading_choice_container)).getChildAt(row).performClick();
        // Each choice row must start its activity for a result with the screen's add-image request
        // code, or the result handed back later would not be routed to the image list.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagesUploadingActivity.REQUEST_CODE_ADD_IMAGE, started.requestCode);
        return started.intent;
    }

    /** Image messages in the backend's chats (its message ids run m1, m2, ...). */
    private static int imagesSent() {
        // Ids m1 to m99 are probed in turn, so only messages in that range are counted, and
        // missing ids are skipped through the null check.
        int count = 0;
        for (int id = 1; id < 100; id++) {
            JsonNode message = TestSupport.backend().find("messages", "m" + id);
            if (message != null && "image".equals(message.path("type").asText())) count++;
        }
        return count;
    }

    @Test
    public void photosAddedFromGalleryAndCameraAreViewedRemovedAndSent() throws Exception {
        // setup() takes the activity through create, start and resume; idling afterwards lets the
        // start-up backend calls finish before the state is read.
        ImagesUploadingActivity activity = Robolectric.buildActivity(ImagesUploadingActivity.class).setup().get();
        TestSupport.idle();
        assertEquals("UPLOAD_WAITING", TestSupport.backend().find("consultations", consultationId).path("state").asText());

        Intent gallery = choose(activity, 0);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery result points at a real file in the app cache, so the screen can open the
        // picked image from a file URI.
        File picked = new File(activity.getCacheDir(), "picked.png");
        writeImage(new FileOutputStream(picked));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent camera = choose(activity, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes the photo where the intent asks: the FileProvider's photos/ folder in the cache.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera target is a content URI, so its file name is taken from the last path segment
        // and the PNG is written there before the result arrives.
        assertEquals("content", output.getScheme());
        writeImage(new FileOutputStream(new File(new File(activity.getCacheDir(), "photos"), output.getLastPathSegment())));
        // The camera result carries no data intent because the photo is already at the
        // EXTRA_OUTPUT location.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.idle();

        RecyclerView images = (RecyclerView) activity.findViewById(R.id.rv_images);
        // Both choices produced a thumbnail: gallery first at position 0, camera second at
        // position 1.
        assertEquals(2, images.getAdapter().getItemCount());
        // Clicking the second thumbnail opens the pager on that same image, hence a current item
        // of 1 out of 2.
        images.getChildAt(1).performClick();
        TestSupport.idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_images);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        activity.onBackPressed();
        TestSupport.idle();
        // Back closes the pager rather than the screen, so its view is gone while the activity
        // stays.
        assertNull(activity.findViewById(R.id.vp_images));

        // Removing the gallery image leaves only the camera photo, which is why exactly one image
        // must be sent.
        images.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        assertEquals(1, images.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_continue).performClick();
        // The upload is asynchronous, so the test idles up to 100 rounds until the first image
        // message appears instead of idling once.
        for (int i = 0; i < 100 && imagesSent() == 0; i++) TestSupport.idle();
        assertEquals(1, imagesSent());
        // Sending the images moves the consultation from UPLOAD_WAITING to WAITING on the backend.
        assertEquals("WAITING", TestSupport.backend().find("consultations", consultationId).path("state").asText());
        assertEquals(WaitForACallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
