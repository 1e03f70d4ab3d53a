package com.solvara.bangdaibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.solvara.bangdaibao.util.SharedPreferencesUtil;

/**
 * Start screen: after a moment opens the guide on first use, else the main screen.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				boolean firstUse = SharedPreferencesUtil.isFirstUse(SplashActivity.this);
				startActivity(new Intent(SplashActivity.this, firstUse ? GuideActivity.class : MainActivity.class));
				finish();
			}
		}, 2000);
	}
}
