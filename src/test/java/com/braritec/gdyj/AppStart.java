/*
 * Runs the app once under Robolectric, driven by system properties, and reports what it shows. The
 * test backend starts first and its url is handed to the app, then an optional sign-in, then the
 * activity is built with string extras and the taps run in order, each followed by 1.5 s of
 * main-looper time. Last, the window is drawn to a PNG and the visible texts, showing dialogs and
 * started intents are printed.
 */
package com.braritec.gdyj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Map;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README), not a test: starts the backend stand-in, points the app at it
 * through the "gdyj.app_url" setting, opens an activity as `am start` would (the manifest's
 * launcher unless -Dstart.activity names one; -Dextra.KEY=VALUE gives string extras), signed in
 * as the stand-in's user -Dstart.login=ID if given, taps the
 * views named in -Dstart.taps, saves the window as a PNG (-Dstart.png) and prints the texts shown,
 * those of the dialogs shown too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend().start(0);
        System.setProperty("gdyj.app_url", backend.url());
        // The app reads its server address from AppValue.APP_URL, so it is set before any activity
        // exists.
        AppValue.APP_URL = System.getProperty("gdyj.app_url");
        System.out.println("backend stand-in at " + backend.url());

        // Signing in before the activity is built lets its first requests carry the token; an
        // empty start.login leaves the app signed out.
        if (!System.getProperty("start.login", "").isEmpty()) {
            TestBackend.login(System.getProperty("start.login"));
        }
        String name = System.getProperty("start.activity", "");
        // With no start.activity, the manifest's launcher entry is resolved, as a home screen
        // would pick it.
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(main, PackageManager.MATCH_ALL).activityInfo;
            name = info.name;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Every property named extra.KEY becomes a string extra KEY: -Dextra.id=55 gives
        // getStringExtra("id") equal to "55".
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            String key = property.getKey().toString();
            if (key.startsWith("extra.")) {
                intent.putExtra(key.substring("extra.".length()), property.getValue().toString());
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestBackend.settle(1500);
        // An unset start.taps splits to one empty name, which is skipped, so nothing is tapped;
        // "a,,b" taps a, then b.
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (!tap.isEmpty()) {
                int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
                System.out.println("tap " + tap + ": " + activity.findViewById(id).performClick());
                TestBackend.settle(1500);
            }
        }

        View root = activity.getWindow().getDecorView();
        // The qualifiers give 360x640 dp at xhdpi, so the decor view and the PNG are 720x1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getName() + " saved to " + png);
        printTexts(root);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog shown:");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // Each call takes the next queued start, so the loop prints every activity started, oldest
        // first, until the queue is empty.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null) {
            System.out.println("started: " + next.getComponent() + " " + next.getExtras());
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        backend.stop();
    }

    /**
     * Walks the tree depth first printing non-empty TextView texts; a hidden view, or one with no
     * visible part on screen, is skipped with all its children.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
