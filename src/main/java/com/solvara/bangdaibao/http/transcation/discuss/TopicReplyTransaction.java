/*
 * Posts a request for the replies of one discussion. The body always carries the discussion id
 * and, optionally, paging values. It is built once in the constructor.
 */
package com.solvara.bangdaibao.http.transcation.discuss;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicReplyTransaction extends BaseTransaction {

	private int page;
	private int  pageSize;
	private long discussId;
	/**
	 * Leaves page and pageSize at 0, which prepare omits, so only discussId is sent.
	 */
	public TopicReplyTransaction(long discussId) {
		this.discussId = discussId;
		prepare();
	}
	public TopicReplyTransaction(int page,int pageSize,long discussId) {
		this.page = page;
		this.pageSize = pageSize;
		this.discussId = discussId;
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_TOPIC_REPLY.getUrl(), params, handler);
	}

	@Override
	protected void prepare() {
		params = new JSONObject();
		try {
			// Zero or negative paging values are left out rather than sent. For example, (0, 20,
			// 7) posts pageSize 20 and discussId 7 with no page key.
			if(page > 0){
				params.put("page", page);
			}
			if(pageSize > 0){
				params.put("pageSize", pageSize);
			}
			params.put("discussId", discussId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
