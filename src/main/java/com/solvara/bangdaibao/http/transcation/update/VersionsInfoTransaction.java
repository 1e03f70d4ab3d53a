/*
 * Sends the check-update request: execute issues a GET to the versions-info URL and hands the
 * reply to the supplied JSON handler, while prepare sets nothing up.
 */
package com.solvara.bangdaibao.http.transcation.update;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

/**
 * 更新
 *
 */
public class VersionsInfoTransaction extends BaseTransaction {

    /**
     * 检查更新
     */
    @Override
	public void execute(Context context,JsonResponseHandler responseHandler) {
		HttpUtils.get(context, HttpConstants.ServerInterface.URL_VERSIONS_INFO.getUrl(), responseHandler);
	}

	@Override
	protected void prepare() {
		
	}

}
