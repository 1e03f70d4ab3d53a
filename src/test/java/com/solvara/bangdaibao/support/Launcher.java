/*
 * Launches the app under Robolectric the way a home screen would, by resolving the LAUNCHER
 * activity of its own package after Backend.server() has pointed the app at the local server. It
 * then follows every screen each activity starts until one starts nothing. The last screen reached
 * is reported by printing its visible texts. Its picture is drawn at 480 by 800 and saved as
 * target/screen.png.
 */
package com.solvara.bangdaibao.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric as a launcher does (README: the start command): the backend
 * stand-in, the manifest's LAUNCHER activity, the splash let pass; then prints the screen shown
 * with its visible texts and writes its picture to target/screen.png. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Backend.server();
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is taken; if no activity matches, get(0) throws and the launch fails.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // Three seconds of looper time let the splash's delayed start fire before started intents
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next;
        // Each started intent is built into a real activity of the named class; the loop ends at
        // the first screen that starts nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        if (!printTexts(screen)) {
            System.out.println("  (no text shown)");
        }
        // The screen has no real window size here, so a fixed 480 by 800 size is forced through
        // measure and layout before drawing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawing produces real pixels only because the class runs in native graphics mode.
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, so the write fails if target
        // does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    /**
     * Walks the tree depth first and prints each TextView that is shown, has a non-empty on-screen
     * area and holds text; returns whether anything was printed.
     */
    private static boolean printTexts(View view) {
        boolean printed = false;
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
            printed = true;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // |= is used so every child is still visited once an earlier child has printed.
                printed |= printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
        return printed;
    }
}
