/*
 * Posts a request for one page of discussion topics. The body holds page and pageSize and is built
 * once when the object is constructed.
 */
package com.solvara.bangdaibao.http.transcation.discuss;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicListTransaction extends BaseTransaction {

	private int page;
	private int pageSize;
	/**
	 * With this constructor pageSize stays 0 and is still sent. For example, new
	 * TopicListTransaction(2) posts page 2, pageSize 0.
	 */
	public TopicListTransaction(int page) {
		this.page = page;
		prepare();
	}
	public TopicListTransaction(int page,int pageSize) {
		this.page = page;
		this.pageSize = pageSize;
		prepare();
	}
	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_TOPIC_LIST.getUrl(), params, handler);
	}

	@Override
	protected void prepare() {
		params = new JSONObject();
		try {
			// Both values are sent unchecked, unlike TopicReplyTransaction, which leaves out zero
			// values.
			params.put("page", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
