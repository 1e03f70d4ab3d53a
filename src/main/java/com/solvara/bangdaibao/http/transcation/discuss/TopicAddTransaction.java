/*
 * Posts a new discussion topic to the topic-add endpoint. The body holds only the content, keyed
 * "discuss.content". It is built once in the constructor, so changes to the DiscussVO made
 * afterwards are not sent.
 */
package com.solvara.bangdaibao.http.transcation.discuss;

import android.content.Context;

import com.jalrinia.uranus.models.vo.discuss.DiscussVO;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicAddTransaction extends BaseTransaction {

	private DiscussVO discuss;

	public TopicAddTransaction(DiscussVO discuss) {
		this.discuss = discuss;
		// prepare must run after the field is set because it reads discuss.content. A null discuss
		// throws out of the constructor, since only JSONException is caught.
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_TOPIC_ADD.getUrl(), params, handler);
	}

	@Override
	protected void prepare() {
		params = new JSONObject();
		try {
			params.put("discuss.content", discuss.content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
