package com.garvolio.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolio.doctor.backend.Backend;
import com.garvolio.doctor.backend.SpeedTestServer;
import com.github.gorbin.asne.core.SocialNetwork;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.models.RequestedConsultationInfo;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.repositories.PaymentRepository;
import com.garvolio.doctor.repositories.UserRepository;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support. Call reset() in every test class's @Before.
 */
public class TestSupport {

    /** The password every user made here gets. */
    public static final String PASSWORD = "secret12";

    /** Packages whose classes' static "instance" singletons reset() clears. */
    private static final String[] SINGLETON_PACKAGES = {"com/garvolio/doctor/api",
            "com/garvolio/doctor/dataSources", "com/garvolio/doctor/repositories"};

    /**
     * A fresh backend stand-in (seed data only), fresh QuickBlox and sign-in stand-ins, and fresh app
     * singletons (API, data sources, repositories); the speed-test stand-in runs and the app points at it.
     */
    public static void reset() {
        // Static state outlives each test in the same JVM. Each of these is cleared so no test
        // sees what an earlier one left behind.
        Backend.reset();
        SpeedTestServer.start();
        QBRTCClient.reset();
        SocialNetwork.setSignedInPersonForTests(null);
        clearFileProviderRoots();
        // This is the loader that holds the app classes, so the cleared fields are the ones the
        // code under test reads.
        ClassLoader loader = TestSupport.class.getClassLoader();
        for (String packagePath : SINGLETON_PACKAGES) {
            for (String fileName : classFileNames(loader, packagePath)) {
                // Only top-level classes are handled. Nested and anonymous classes have "$" in
                // their file names, and other files are skipped.
                if (!fileName.endsWith(".class") || fileName.contains("$")) continue;
                try {
                    // Passing false loads the class without running its static initializer.
                    // Dropping the 6 characters of ".class" turns "UserRepository.class" into
                    // "UserRepository".
                    Class<?> type = Class.forName(packagePath.replace('/', '.') + "."
                            + fileName.substring(0, fileName.length() - 6), false, loader);
                    Field instance = type.getDeclaredField("instance");
                    // A non-static "instance" field cannot be set with a null target, so it is
                    // left alone.
                    if (!Modifier.isStatic(instance.getModifiers())) continue;
                    instance.setAccessible(true);
                    instance.set(null, null);
                } catch (NoSuchFieldException ignored) {
                    // not a singleton
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** FileProvider keeps the first test's cache folder in a static map; each test has its own. */
    private static void clearFileProviderRoots() {
        try {
            // This reads a private field of the support library by name. If the field is missing,
            // every reset() fails with IllegalStateException.
            Field pathStrategies = FileProvider.class.getDeclaredField("sCache");
            pathStrategies.setAccessible(true);
            ((Map<?, ?>) pathStrategies.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> classFileNames(ClassLoader loader, String packagePath) {
        List<String> names = new ArrayList<>();
        try {
            // A package can sit in several class-path folders, for example main and test output,
            // and every one of them is listed. Each URL must be a folder, because File.list() only
            // lists directories.
            for (URL folder : Collections.list(loader.getResources(packagePath))) {
                names.addAll(Arrays.asList(new File(folder.getPath()).list()));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    /** The backend stand-in, e.g. for its doctor side: backend().acceptConsultation(id). */
    public static Backend backend() {
        return Backend.get();
    }

    /** Runs the main looper until no posted work is left, waiting a little for background threads too. */
    public static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Returns only after three rounds in a row find the looper idle after the 20 ms pause, so
        // it takes at least 60 ms. Any round that finds new work starts the count again.
        for (int quietRounds = 0; quietRounds < 3; ) {
            looper.idle();
            try {
                // This pause gives background threads time to post their results back to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            quietRounds = looper.isIdle() ? quietRounds + 1 : 0;
        }
    }

    /** Registers a user with this e-mail and PASSWORD and logs in, through UserRepository; returns the user's id. */
    public static String registerAndLogIn(String email) {
        UserRepository userRepository = Injection.provideUserRepository(AppContext.getInstance());
        User user = new User();
        user.setFirstName("Мария");
        user.setLastName("Иванова");
        user.setEmail(email);
        user.setPhone("+7 (900) 123 45 67");
        // subscribe() has no error handler. In RxJava 1 a failure here throws
        // OnErrorNotImplementedException.
        userRepository.createUser(user, PASSWORD).subscribe();
        idle();
        userRepository.login(email, PASSWORD).subscribe();
        idle();
        // This is read only after the idle that follows the login.
        return userRepository.getUserId();
    }

    /** Applies the seed package with this id (e.g. "package1") to the logged-in user, through PaymentRepository. */
    public static void givePackage(String packageId) {
        PaymentRepository paymentRepository = Injection.providePaymentRepository();
        // Idles first so the cache is read after any work the repository posted. An unknown id
        // applies nothing and raises no error.
        idle();
        for (Package pack : paymentRepository.getCachedPackages()) {
            if (pack.getId().equals(packageId)) {
                paymentRepository.applyClientPackage(pack).subscribe();
            }
        }
        idle();
    }

    /** Marks the intro as seen, as for a returning user, so MainActivity shows the main screen. */
    public static void markIntroShown() {
        Injection.provideAppStateRepository(AppContext.getInstance()).setIntroScreenHasBeenShown();
    }

    /** Starts the screen the activity opened last, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> to) {
        idle();
        // This consumes the recorded intent. If nothing was started it is null and the next line
        // throws NullPointerException instead of failing the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    /** Types the text into this EditText. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of this TextView. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and lets the work it posts run. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Requests a consultation of this specialty for the logged-in user, through ConsultationRepository. */
    public static RequestedConsultationInfo requestConsultation(String specialty) {
        TestSubscriber<RequestedConsultationInfo> subscriber = new TestSubscriber<>();
        Injection.provideConsultationRepository().requestConsultation(specialty).subscribe(subscriber);
        idle();
        // Fails if the request errored or is still pending after idle(). Only the first emitted
        // value is returned.
        subscriber.assertCompleted();
        return subscriber.getOnNextEvents().get(0);
    }

    /** Registers a user with this e-mail and password through UserRepository, without logging in. */
    public static void createUser(String email, String password) {
        // Only the e-mail is set. The other fields stay as a new User() leaves them.
        User user = new User();
        user.setEmail(email);
        Injection.provideUserRepository(AppContext.getInstance()).createUser(user, password).subscribe();
        idle();
    }
}
