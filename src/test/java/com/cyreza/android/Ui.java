package com.cyreza.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives screens the way a user and Android would, for the tests and the launcher. */
public final class Ui {

    private Ui() {
    }

    /** Runs the main looper until the condition holds (server answers arrive from OkHttp's threads); at most 30 s. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app's server calls have answered and their answers reached the screen. */
    public static void settle() {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.cyreza.android.Retrofit.ServiceGenerator.getClient().callFactory()).dispatcher();
        until(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Screens of earlier tests in this JVM never stop, so they stay on EventBus: each test starts with a new one. */
    public static void freshEventBus() {
        dropStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
    }

    /** The link SDK keeps in a static the instance an earlier test's Application made: it starts again for this test's. */
    public static void freshLinkSdk() {
        dropStatic(io.branch.referral.Branch.class, "branchReferral_");
        io.branch.referral.Branch.getAutoInstance(RuntimeEnvironment.getApplication());
    }

    private static void dropStatic(Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen with the OTP the server made (it goes by SMS in real life). */
    public static void logIn(String phone) {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        login.findViewById(R.id.btn_send_otp).performClick();
        View otpRow = login.findViewById(R.id.linear_otp);
        until(otpRow::isShown);
        ((EditText) login.findViewById(R.id.edt_otp)).setText(TestBackend.otpFor(phone));
        login.findViewById(R.id.btn_verify).performClick();
        until(CyreZaSharedPrefrence::isLogin);
        while (nextStarted() != null) {
            // the screens the login opens are not under test here
        }
    }

    public static void click(View root, String text) {
        View view = findText(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("nothing to tap on " + text + " in " + texts(root));
        }
        view.performClick();
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The intent of the activity the app started last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts, as Android would, the activity the app started last; fails when none was started. */
    public static Activity startNext() {
        Intent intent = nextStarted();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return start(intent);
    }

    /** Waits for the app to start an activity of this class and starts it, skipping others (Razorpay's checkout). */
    public static Activity startNextOf(Class<? extends Activity> type) {
        return start(nextOf(type));
    }

    /** Waits for the app to start an activity of this class; its intent (others are skipped). */
    public static Intent nextOf(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent intent = nextStarted();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
