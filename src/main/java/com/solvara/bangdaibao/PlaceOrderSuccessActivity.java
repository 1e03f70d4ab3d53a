/*
 * Shows the order-success screen with today's date put into the placeOrderTime text.
 * checkOrderDetail opens the order's detail and closes this screen.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvara.bangdaibao.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 产品提单成功
 *
 */
public class PlaceOrderSuccessActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_placeorder_success);
		
		initView();
	}
	
	private void initView() {
		TitleView mTitle = (TitleView)findViewById(R.id.title_success);
		mTitle.setTitle(R.string.place_success);
		// Gives a zero-padded year-month-day string for the current device time.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
		String curDate = dateFormat.format(new Date());
		// The resource string is a format pattern, and its placeholder receives the date.
		String placeOrderDate = String.format(getResources().getString(R.string.placeOrderTime), curDate);
		TextView tv_placeOrderTime = (TextView)findViewById(R.id.tv_placeOrderTime);
		tv_placeOrderTime.setText(placeOrderDate);
	}
	
	/**
	 * It is public with a View parameter so it can be set as an onClick handler; it forwards the
	 * "orderId" extra unchanged, even when null, and finishes this screen.
	 */
	public void checkOrderDetail(View v) {
		String orderId = getIntent().getStringExtra("orderId");
		Intent intent = new Intent(PlaceOrderSuccessActivity.this, OrderDetailActivity.class);
		intent.putExtra("orderId",orderId);
		startActivity(intent);
		finish();
	}

}
