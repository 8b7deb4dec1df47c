/*
 * Drives the app from its launcher intent through Robolectric and follows each activity it starts,
 * for up to eight hops. It then prints the class and visible texts of the final screen and of any
 * dialog still showing, and writes them as a PNG. Each hop advances the main looper in ten 500 ms
 * steps with real 100 ms sleeps between them, so background requests can answer. open builds and
 * sets up an activity from an intent's component class.
 */
package com.belsario.newzhxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): runs the app from its launcher as Android would, against the stand-in server,
 * following each screen that it opens; then prints the screen shown, its texts (and a dialog's), and
 * saves a picture of it as target/start.png. With -Dstart.loggedIn=true it starts as a returning,
 * logged-in user. Not a test: `mvn test -Dtest=StartApp` selects it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads a system property, so the returning-user path runs only with
        // -Dstart.loggedIn=true.
        if (Boolean.getBoolean("start.loggedIn")) {
            storeLoggedInUser();
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // The cap of eight hops ends a chain of screens that keep starting one another; each hop
        // gives about 1 s of real time and 5 s of looper time.
        for (int step = 0; step < 8; step++) {
            for (int i = 0; i < 10; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            // getNextStartedActivity consumes the queue, so each started intent is opened once;
            // null means the current screen is the last.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            screen = open(next);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The decor view has a size because setup() ran layout; the qualifiers give 360x640 dp at
        // xxhdpi (3x), i.e. 1080x1920 pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            View window = dialog.getWindow().getDecorView();
            printTexts(window);
            // The dialog is drawn over a half-opaque black wash (alpha 128) and centred, e.g. a
            // 900-pixel-wide dialog on 1080 pixels starts at x = 90.
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component whose class is an Activity, else asSubclass
        // throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Hidden subtrees are skipped, so only texts on screen are printed; empty TextViews are left
     * out.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
