// Stand-in for the Baidu Mobile Statistics SDK (com.baidu.mobstat), which no registry serves.
// Statistics are not collected: every call does nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onEvent(Context context, String eventId, String label, int acc) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
