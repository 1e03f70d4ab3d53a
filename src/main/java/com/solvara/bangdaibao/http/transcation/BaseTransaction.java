/*
 * Base for request objects. A subclass fills params in prepare(), usually from its constructor,
 * and execute() posts params with a handler.
 */
package com.solvara.bangdaibao.http.transcation;

import android.content.Context;

import com.solvara.bangdaibao.http.response.JsonResponseHandler;

import org.json.JSONObject;

public abstract class BaseTransaction {

	protected JSONObject params;

	protected abstract void prepare();

	public abstract void execute(Context context, JsonResponseHandler handler);
}
