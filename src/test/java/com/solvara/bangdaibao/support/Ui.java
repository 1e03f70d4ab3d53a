package com.solvara.bangdaibao.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvara.bangdaibao.MainActivity;
import com.solvara.bangdaibao.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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

    /** The account tab's menu row, tapped by the logged-in partner on the main screen. */
    public static <T extends Activity> T accountRow(int row) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(3).performClick();
        idle(0);
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_account).getView().findViewById(row).performClick();
        return next(main);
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
