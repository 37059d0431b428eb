package com.cyreza.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the backend stand-in and the app under Robolectric the way Android does (the Application, then the
 * manifest's LAUNCHER activity), logs in signed out with a phone number and the stand-in's OTP, picks a city, and
 * ends on the home page; prints the visible texts of each screen and saves a PNG of the last to target/screen.png.
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** The number the launcher logs in with; the stand-in makes its OTP. */
    static final String PHONE = "9876543210";

    @Test
    public void start() throws Exception {
        TestBackend.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The LAUNCHER activity " + name + " is not in the build yet.");
            return;
        }
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        show(activity);
        ShadowLooper.idleMainLooper();

        activity = Ui.startNext();
        show(activity);
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(PHONE);
        activity.findViewById(R.id.btn_send_otp).performClick();
        View otpRow = activity.findViewById(R.id.linear_otp);
        Ui.until(otpRow::isShown);
        System.out.println("(OTP sent to " + PHONE + ")");
        show(activity);
        ((EditText) activity.findViewById(R.id.edt_otp)).setText(TestBackend.otpFor(PHONE));
        activity.findViewById(R.id.btn_verify).performClick();
        activity = startWhenStarted();

        if (activity instanceof FetchingLocationActivity) {
            show(activity);
            activity.findViewById(R.id.type_your_location).performClick();
            activity = Ui.startNext();
            RecyclerView cities = activity.findViewById(R.id.recycler_view);
            Ui.until(() -> cities.getAdapter() != null && cities.getChildCount() > 0);
            show(activity);
            cities.getChildAt(0).performClick();
            activity = Ui.startNext();
        }

        RecyclerView salons = activity.findViewById(R.id.recycler_);
        Ui.until(() -> salons.isShown() && salons.getChildCount() > 0);
        // the salon's picture comes from the server too
        android.widget.ImageView picture = activity.findViewById(R.id.img_salon);
        Ui.until(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        show(activity);
    }

    /** Waits for the server's answer that makes the screen start the next one, and starts it. */
    static Activity startWhenStarted() {
        Intent[] next = new Intent[1];
        Ui.until(() -> (next[0] = Ui.nextStarted()) != null);
        return Ui.start(next[0]);
    }

    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
