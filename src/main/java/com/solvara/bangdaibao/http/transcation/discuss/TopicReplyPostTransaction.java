/*
 * Posts a reply to a discussion. The body is built once in the constructor from the reply's
 * content and the id of the discussion it belongs to.
 */
package com.solvara.bangdaibao.http.transcation.discuss;

import android.content.Context;

import com.jalrinia.uranus.models.vo.discuss.DiscussReplyVO;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicReplyPostTransaction extends BaseTransaction {

	private DiscussReplyVO reply;
	public TopicReplyPostTransaction(DiscussReplyVO reply) {
		this.reply = reply;
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_TOPIC_REPLY_POST.getUrl(), params, handler);
	}

	@Override
	protected void prepare() {
		params = new JSONObject();
		try {
			params.put("discussReply.content", reply.content);
			// reply.discuss must be set. If it is null, the exception is not a JSONException and
			// escapes the constructor.
			params.put("discussReply.discuss.id", reply.discuss.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
