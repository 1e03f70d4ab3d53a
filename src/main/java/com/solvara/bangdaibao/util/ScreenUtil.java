package com.solvara.bangdaibao.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dp2px(Context context, int dp) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (dp * dm.density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (sp * dm.scaledDensity + 0.5f);
	}
}
