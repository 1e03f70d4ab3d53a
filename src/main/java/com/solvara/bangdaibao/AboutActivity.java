package com.solvara.bangdaibao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrinia.uranus.utils.CustomerServiceUtil;
import com.solvara.bangdaibao.util.VersionUtil;
import com.solvara.bangdaibao.view.TitleView;
import com.solvara.bangdaibao.view.TitleView.OnLeftButtonClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AboutActivity extends Activity {

	/**
	 * Name of the copy made under getFileStreamPath; onResume deletes and rewrites it each time.
	 */
	private static final String ABOUT = "about_us.html";

	private TitleView mTitle;
	private WebView wv_aboutUs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		mTitle = (TitleView) findViewById(R.id.title_about);
		mTitle.setTitle(R.string.about_us);
		mTitle.setLeftButton(R.drawable.title_btn_back,
				new OnLeftButtonClickListener() {
					@Override
					public void onClick(View v) {
						AboutActivity.this.finish();
					}
				});
		wv_aboutUs = (WebView) findViewById(R.id.wv_aboutUs);
		// The page needs JavaScript for the setVersionAndTel call made after loading.
		wv_aboutUs.getSettings().setJavaScriptEnabled(true);

		wv_aboutUs.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String serviceTel = CustomerServiceUtil.getServiceTel();
				// Prefixes the version name, so a version name of 2.0 is passed to the page as "v
				// 2.0".
				String versionName = "v " + VersionUtil.getVersionName(AboutActivity.this);
				// Both values are placed inside single-quoted string literals in the script call.
				wv_aboutUs.loadUrl("javascript:setVersionAndTel('"+versionName+"', '"+serviceTel+"')");
			}
		});
	}

	/**
	 * 加载联系信息，从页面拷贝一份到本地缓存，再从本地缓存展现
	 */
	@Override
	protected void onResume() {
		super.onResume();

		InputStream inputStream = getResources().openRawResource(R.raw.about_us);

		File fileLicense = getFileStreamPath(ABOUT);

		// Removes the previous copy so the file always matches the current raw resource.
		if (fileLicense.exists())
			fileLicense.delete();

		try {
			FileOutputStream output = new FileOutputStream(fileLicense);

			// The buffer is sized from available() and filled by a single read call.
			int length = inputStream.available();
			byte[] buff = new byte[length];

			inputStream.read(buff);
			inputStream.close();

			output.write(buff);
			output.close();

			wv_aboutUs.loadUrl(Uri.parse(
					"file://" + fileLicense.getCanonicalPath()).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
