// Stand-in for the Baidu Mobile Statistics SDK (com.baidu.mobstat), which no registry serves.
// The channel is read from the manifest's meta-data "BaiduMobAd_CHANNEL".
package com.baidu.mobstat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CooperService {

    public static String getAppChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("BaiduMobAd_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
