/*
 * Posts a request for one page of the user's trade records. The body holds page and pageSize and
 * is built once in the constructor.
 */
package com.solvara.bangdaibao.http.transcation.finance;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 功能描述： 账单记录接口
 */
public class TradeRecordTransaction extends BaseTransaction {

    private int page;
    private int pageSize;

    /**
     * Both values are kept as given, with no check for zero or negative numbers.
     */
    public TradeRecordTransaction(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
        prepare();
    }

    @Override
    public void execute(Context context, JsonResponseHandler handler) {
        HttpUtils.post(context, HttpConstants.ServerInterface.URL_HISTORY_TRADE.getUrl(), params, handler);
    }

    /**
     * @see BaseTransaction#prepare()
     */
    @Override
    protected void prepare() {
        // Unlike TopicReplyTransaction, both keys are always sent, even when a value is 0.
        params = new JSONObject();
        try {
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
