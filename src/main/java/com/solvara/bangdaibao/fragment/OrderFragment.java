/*
 * Shows the order list as a server-rendered web page inside the shared web-view fragment, with a
 * title-bar button that opens the place-order screen. The page calls back into the app through a
 * JavaScript bridge registered under the name "orderList": opening an order starts the detail
 * screen, while the status-filter callbacks only record analytics events. The page is reloaded on
 * every resume, so the list reflects orders added from the place-order screen.
 */
package com.solvara.bangdaibao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.solvara.bangdaibao.OrderDetailActivity;
import com.solvara.bangdaibao.ProductPlaceOrderActivity;
import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.base.WebviewFragment;
import com.solvara.bangdaibao.http.HttpConstants;

public class OrderFragment extends WebviewFragment {

	private final String JS_INTERFACE_NAME = "orderList";

	@Override
	protected void loadData(WebView webView) {
		// Sends the default headers along with the URL, which is built from the host selected in
		// HttpConstants at the moment of the call.
		webView.loadUrl(
				HttpConstants.ServerInterface.URL_ORDER_TEMPLATE.getUrl(),
				getDefaultHeader()
				);
	}

	@Override
	protected void initData(Bundle arguments) {
		titleTv.setText(R.string.my_order);
		setRightBtnIcon(R.drawable.title_btn_add);
		// The page's script reaches the methods below as orderList.methodName(...).
		webView.addJavascriptInterface(new JSInterface(), JS_INTERFACE_NAME);
	}

	@Override
	public void rightBtnClick(View v) {
		StatService.onEvent(activity, "addOrder", "addOrder", 1);
		Intent it = new Intent();
		it.setClass(activity,ProductPlaceOrderActivity.class);
		startActivity(it);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData(webView);
	}

	/**
	 * Only methods annotated with JavascriptInterface can be called from the page.
	 */
	private class JSInterface {

		@JavascriptInterface
		public void checkOrderDetail(int orderId) {
			StatService.onEvent(activity, "orderDetail", "orderDetail", 1);
			Intent intent = new Intent();
			intent.setClass(activity, OrderDetailActivity.class);
			// The numeric id is passed as a String extra under "orderId", e.g. 42 becomes "42".
			intent.putExtra("orderId", String.valueOf(orderId));
			startActivity(intent);
		}

		/**
		 * 查看 **全部**订单列表
		 */
		@JavascriptInterface
		public void orderStatusForAll() {
			StatService.onEvent(activity, "orderStatusForAll", "orderStatusForAll", 1);
		}

		/**
		 * 查看**审核中**订单列表
		 */
		@JavascriptInterface
		public void orderStatusForApplying() {
			StatService.onEvent(activity, "orderStatusForApplying", "orderStatusForApplying", 1);
		}

		/**
		 * 查看 **拒绝**订单列表
		 */
		@JavascriptInterface
		public void orderStatusForReject() {
			StatService.onEvent(activity, "orderStatusForReject", "orderStatusForReject", 1);
		}
		/**
		 * 查看 **已完成**订单列表
		 */
		@JavascriptInterface
		public void orderStatusForFinish() {
			StatService.onEvent(activity, "orderStatusForFinish", "orderStatusForFinish", 1);
		}

	}

}
