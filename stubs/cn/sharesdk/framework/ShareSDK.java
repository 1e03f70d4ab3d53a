// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
// There are no share platforms here: a platform's share reports success to its listener.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
