package com.garvolio.doctor.modules.imagesUploadingScreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.models.Injection;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagesUploadingActivityTest {

    private String consultationId;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.registerAndLogIn("photos@example.com");
        Injection.provideConsultationRepository().requestConsultation("Терапевт")
                .subscribe(info -> consultationId = info.getId());
        TestSupport.idle();
    }

    private static void writeImage(OutputStream outputStream) throws IOException {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        outputStream.close();
    }

    /** Taps a row of the gallery/camera choice and returns the intent it starts for a result. */
    private static Intent choose(ImagesUploadingActivity activity, int row) {
        ((LinearLayout) activity.findViewById(R.id.image_loading_choice_container)).getChildAt(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagesUploadingActivity.REQUEST_CODE_ADD_IMAGE, started.requestCode);
        return started.intent;
    }

    /** Messages of the backend's chats holding a sent image. */
    private static int imagesSent() {
        int count = 0;
        for (int id = 1; id < 100; id++) {
            if ("image".equals(TestSupport.backend().find("messages", "m" + id) == null ? null
                    : TestSupport.backend().find("messages", "m" + id).path("type").asText())) count++;
        }
        return count;
    }

    @Test
    public void photosAddedFromGalleryAndCameraAreViewedRemovedAndSent() throws Exception {
        ImagesUploadingActivity activity = Robolectric.buildActivity(ImagesUploadingActivity.class).setup().get();
        System.out.println("T1 " + System.currentTimeMillis());
        TestSupport.idle();
        System.out.println("T2 " + System.currentTimeMillis());
        assertEquals("UPLOAD_WAITING", TestSupport.backend().find("consultations", consultationId).path("state").asText());
        System.out.println("T3 " + System.currentTimeMillis());

        Intent gallery = choose(activity, 0);
        System.out.println("T4 " + System.currentTimeMillis());
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        System.out.println("T5 " + System.currentTimeMillis());
        File picked = new File(activity.getCacheDir(), "picked.png");
        System.out.println("T6 " + System.currentTimeMillis());
        writeImage(new FileOutputStream(picked));
        System.out.println("T7 " + System.currentTimeMillis());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        System.out.println("T8 " + System.currentTimeMillis());

        Intent camera = choose(activity, 1);
        System.out.println("T9 " + System.currentTimeMillis());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        System.out.println("T10 " + System.currentTimeMillis());
        // The camera app writes the photo where the intent asks: the FileProvider's photos/ folder in the cache.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        System.out.println("T11 " + System.currentTimeMillis());
        assertEquals("content", output.getScheme());
        System.out.println("T12 " + System.currentTimeMillis());
        writeImage(new FileOutputStream(new File(new File(activity.getCacheDir(), "photos"), output.getLastPathSegment())));
        System.out.println("T13 " + System.currentTimeMillis());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        System.out.println("T14 " + System.currentTimeMillis());
        TestSupport.idle();
        System.out.println("T15 " + System.currentTimeMillis());

        RecyclerView images = (RecyclerView) activity.findViewById(R.id.rv_images);
        System.out.println("T16 " + System.currentTimeMillis());
        assertEquals(2, images.getAdapter().getItemCount());
        System.out.println("T17 " + System.currentTimeMillis());
        images.getChildAt(1).performClick();
        System.out.println("T18 " + System.currentTimeMillis());
        TestSupport.idle();
        System.out.println("T19 " + System.currentTimeMillis());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_images);
        System.out.println("T20 " + System.currentTimeMillis());
        assertEquals(2, pager.getAdapter().getCount());
        System.out.println("T21 " + System.currentTimeMillis());
        assertEquals(1, pager.getCurrentItem());
        System.out.println("T22 " + System.currentTimeMillis());
        activity.onBackPressed();
        System.out.println("T23 " + System.currentTimeMillis());
        TestSupport.idle();
        System.out.println("T24 " + System.currentTimeMillis());
        assertNull(activity.findViewById(R.id.vp_images));
        System.out.println("T25 " + System.currentTimeMillis());

        images.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        System.out.println("T26 " + System.currentTimeMillis());
        assertEquals(1, images.getAdapter().getItemCount());
        System.out.println("T27 " + System.currentTimeMillis());

        activity.findViewById(R.id.btn_continue).performClick();
        System.out.println("T28 " + System.currentTimeMillis());
        for (int i = 0; i < 100 && imagesSent() == 0; i++) TestSupport.idle();
        System.out.println("T29 " + System.currentTimeMillis());
        assertEquals(1, imagesSent());
        System.out.println("T30 " + System.currentTimeMillis());
        assertEquals("WAITING", TestSupport.backend().find("consultations", consultationId).path("state").asText());
        System.out.println("T31 " + System.currentTimeMillis());
        assertEquals(WaitForACallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
