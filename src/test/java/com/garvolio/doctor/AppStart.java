package com.garvolio.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.doctor.backend.SpeedTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric hosts the app. Resolves the launcher activity through the manifest, starts
 * it, then follows each activity started next, printing every screen's activity name and visible
 * texts. Run it with `mvn -B test -Dtest=AppStart`; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Caps the walk so screens that keep starting each other cannot loop forever. The loop counts
     * from 1, so at most 9 screens are printed.
     */
    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        // Started before the launcher activity, because setup() runs the first screen's create and
        // resume right away.
        SpeedTestServer.start();
        Activity activity = startLauncherActivity();
        for (int screen = 1; activity != null && screen < MAX_SCREENS; screen++) {
            print(activity);
            activity = startNext(activity);
        }
    }

    /**
     * Starts the activity that the manifest names for MAIN/LAUNCHER, with the launcher's intent.
     */
    public static Activity startLauncherActivity() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Answers null when the manifest has no MAIN/LAUNCHER activity for this package, and the
        // start then fails on the next line.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        // The resolved intent still has no component, and start() loads its class from the
        // component's class name.
        intent.setClassName(context, launcher.activityInfo.name);
        return start(intent);
    }

    /**
     * Starts the activity that the given one started last, or answers null when it started none.
     */
    public static Activity startNext(Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent with no component, such as an implicit one for another app, ends the walk
        // instead of failing in start().
        return next == null || next.getComponent() == null ? null : start(next);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work posted during create and resume, so the activity this one starts next has
        // been recorded before startNext() asks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Views that are invisible or gone are skipped along with all their children, so only
        // on-screen texts print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews, so typed text and button labels print too. Empty
        // texts are dropped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
