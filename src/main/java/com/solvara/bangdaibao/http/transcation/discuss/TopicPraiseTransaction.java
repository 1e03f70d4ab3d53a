/*
 * Posts a praise request for discussions identified by a single ids string. The body is built in
 * the constructor, and execute logs the ids after starting the request.
 */
package com.solvara.bangdaibao.http.transcation.discuss;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;
import com.solvara.bangdaibao.util.L;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicPraiseTransaction extends BaseTransaction {
	
	private String ids;

	public TopicPraiseTransaction(String ids) {
		this.ids = ids;
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_TOPIC_PRAISE.getUrl(), params, handler);
		// The post is asynchronous, so this log line runs before any response arrives.
		L.d("TAG", "ids::"+ids);
	}

	@Override
	protected void prepare() {
		params = new JSONObject();
		try {
			// The ids string is sent as one value under "discussIds". A null ids leaves the key
			// out of the body.
			params.put("discussIds", ids);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
