/*
 * Listener that discards every JSON response and returns false from handleCode for any code.
 */
package com.melmetec.lemeng.plan;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class EmptyJsonCallback implements ResponseListener {

	EmptyJsonCallback() {
	}
	
	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject d) {
	}

}
