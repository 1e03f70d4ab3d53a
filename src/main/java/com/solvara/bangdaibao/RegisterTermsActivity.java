/*
 * Shows the registration agreement by copying a bundled raw HTML resource into app-private storage
 * and loading that file into a WebView.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solvara.bangdaibao.view.TitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 注册服务协议
 *
 */
public class RegisterTermsActivity extends Activity {

	private TitleView mTitle;
	private WebView wv_terms;
	private static final String REGISTER_TERMS = "registration_protocol.html";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_terms);
		initView();
	}
	
	private void initView(){
		mTitle = (TitleView) findViewById(R.id.title_terms);
		mTitle.setTitle(R.string.register_terms);
		mTitle.setLeftButton(R.drawable.title_btn_back, new TitleView.OnLeftButtonClickListener() {
			
			@Override
			public void onClick(View button) {
				finish();
			}
		});
		wv_terms = (WebView) findViewById(R.id.wv_terms);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The copy is redone on every resume. Any old file is deleted first, so the page always
		// matches the bundled resource.
		InputStream inputStream = getResources().openRawResource(R.raw.registration_protocol);
		FileOutputStream output;
		File fileLicense = getFileStreamPath(REGISTER_TERMS);
		if(fileLicense.exists()){
			fileLicense.delete();
		}
		try {
			output = new FileOutputStream(fileLicense);
			// The whole resource is read into one buffer sized by available() and written out in
			// one call.
			int length = inputStream.available();
			byte buff[] = new byte[length];
			inputStream.read(buff);
			inputStream.close();
			output.write(buff);
			output.close();
			wv_terms.loadUrl(Uri.parse("file://" + fileLicense.getCanonicalPath()).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
