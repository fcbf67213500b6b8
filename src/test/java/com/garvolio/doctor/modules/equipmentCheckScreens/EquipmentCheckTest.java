/*
 * Robolectric tests of the equipment checks. Answering yes leads from microphone to sound, camera
 * and internet, then to the photo upload. Answering no opens the not-working screen, and Try again
 * closes it to return to the check underneath. The internet screen measures the connection in the
 * background and shows the quality. In the last test the repository gets a lambda that reports no
 * connection first, so Try again has to measure again before Continue is enabled.
 */
package com.garvolio.doctor.modules.equipmentCheckScreens;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.modules.equipmentCheckScreens.cameraCheckScreen.CameraCheckActivity;
import com.garvolio.doctor.modules.equipmentCheckScreens.equipmentDoesNotWorkScreen.EquipmentDoesNotWorkActivity;
import com.garvolio.doctor.modules.equipmentCheckScreens.internetCheckScreen.InternetCheckActivity;
import com.garvolio.doctor.modules.equipmentCheckScreens.micCheckScreen.MicCheckActivity;
import com.garvolio.doctor.modules.equipmentCheckScreens.soundCheckScreen.SoundCheckActivity;
import com.garvolio.doctor.modules.imagesUploadingScreen.ImagesUploadingActivity;
import com.garvolio.doctor.repositories.NetworkRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

import static com.garvolio.doctor.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EquipmentCheckTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Clicks the view and starts the screen it opens, checking its class. */
    private static Activity clickAndFollow(Activity activity, int id, Class<? extends Activity> expected) {
        activity.findViewById(id).performClick();
        // follow starts the opened screen after checking its class.
        return follow(activity, expected);
    }

    private static String quality(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_internet_quality)).getText().toString();
    }

    @Test
    public void passingChecksLeadFromMicrophoneToThePhotoUpload() {
        Activity mic = Robolectric.buildActivity(MicCheckActivity.class).setup().get();

        Activity sound = clickAndFollow(mic, R.id.btn_yes, SoundCheckActivity.class);
        // Passing a check finishes it, so Back cannot return to the mic check.
        assertTrue(mic.isFinishing());
        Activity camera = clickAndFollow(sound, R.id.btn_yes, CameraCheckActivity.class);
        Activity internet = clickAndFollow(camera, R.id.btn_yes, InternetCheckActivity.class);
        // NetworkDataSource downloads the test image from the speed-test stand-in in the background.
        String good = internet.getString(R.string.internet_quality_good);
        // Idles at most 100 times until the good-quality text appears, so a slow or failed
        // measurement ends in the assertion below instead of hanging.
        for (int i = 0; i < 100 && !good.equals(quality(internet)); i++) TestSupport.idle();

        assertEquals(good, quality(internet));
        // The wave image is shown once quality is good.
        assertEquals(View.VISIBLE, internet.findViewById(R.id.iv_waves).getVisibility());
        clickAndFollow(internet, R.id.btn_continue, ImagesUploadingActivity.class);
    }

    @Test
    public void aFailingCheckOpensEquipmentDoesNotWorkAndTryAgainReturnsToIt() {
        Activity sound = Robolectric.buildActivity(SoundCheckActivity.class).setup().get();

        Activity notWorking = clickAndFollow(sound, R.id.tv_no, EquipmentDoesNotWorkActivity.class);
        // A failing check stays open under the not-working screen, so Try again only has to finish
        // that screen.
        assertFalse(sound.isFinishing());
        notWorking.findViewById(R.id.btn_try_again).performClick();
        assertTrue(notWorking.isFinishing());
    }

    @Test
    public void aFailedInternetCheckOffersTryAgainWhichMeasuresAgain() {
        // The first measurement finds no connection, the second 2 Mbit/s.
        int[] measurements = {0};
        // The counter is a one-element array because a lambda can only capture an effectively
        // final variable. The post-increment compares 0 on the first call, giving 0, and 1
        // afterwards, giving 2048. The repository is set up before the screen is built.
        NetworkRepository.getInstance(() -> Observable.just(measurements[0]++ == 0 ? 0 : 2048));
        Activity internet = Robolectric.buildActivity(InternetCheckActivity.class).setup().get();
        TestSupport.idle();

        assertEquals(internet.getString(R.string.internet_check_failed), quality(internet));
        // After a failed measurement Continue stays disabled.
        assertFalse(internet.findViewById(R.id.btn_continue).isEnabled());
        internet.findViewById(R.id.tv_try_again).performClick();
        TestSupport.idle();
        assertEquals(internet.getString(R.string.internet_quality_good), quality(internet));
        assertTrue(internet.findViewById(R.id.btn_continue).isEnabled());
        // A good second measurement enables Continue and hides Try again.
        assertEquals(View.GONE, internet.findViewById(R.id.tv_try_again).getVisibility());
    }
}
