package com.solvara.bangdaibao.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvara.bangdaibao.MainActivity;
import com.solvara.bangdaibao.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/** Drives screens as a user does: typing, tapping, answering dialogs, following started screens. */
public final class Ui {

    /** Builds and shows the next screen started, waiting for it while the HTTP calls finish. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String nextName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst("^\\.", "");
    }

    /** Taps the main screen's bottom indicator at the given index. */
    public static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(index).performClick();
        idle(0);
    }

    /** The home tab's web view. */
    public static WebView home(MainActivity main) {
        return (WebView) main.getSupportFragmentManager().findFragmentById(R.id.fragment_home).getView()
                .findViewById(R.id.webView);
    }

    /** The account tab's menu row, tapped by the logged-in partner on the main screen. */
    public static <T extends Activity> T accountRow(int row) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tab(main, 3);
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_account).getView().findViewById(row).performClick();
        return next(main);
    }

    /** Calls a JavaScript bridge method of a web view, as its page does. */
    public static Object bridge(WebView webView, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no bridge " + name + "." + method);
    }

    /** The view with the given id in a window shown over the screens, such as a popup. */
    @SuppressWarnings("unchecked")
    public static View popup(int id) {
        try {
            Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = windows.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : (List<View>) views.get(windows)) {
                if (root.findViewById(id) != null && root.isShown()) {
                    return root.findViewById(id);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static WebView webView(Activity screen) {
        return (WebView) screen.findViewById(R.id.webView);
    }

    public static String url(Activity screen) {
        return shadowOf(webView(screen)).getLastLoadedUrl();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle(0);
    }

    /** The message of the alert last shown (null if none), tapping its button with the given id if not 0. */
    public static String dialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.messageTv);
        if (message == null) {
            return null;
        }
        String text = message.getText().toString();
        if (buttonId != 0) {
            dialog.findViewById(buttonId).performClick();
            idle(0);
        }
        return text;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
