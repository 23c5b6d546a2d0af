/*
 * Stand-in for the WeChat client behind the WeChat SDK's IWXAPI. It acts as an installed client
 * with pay support and answers each request the way WeChat does, by starting the app's
 * <package>.wxapi entry screen with the answer in the intent:
 * - sign-in (SendAuth.Req): authorised, with a fresh authorisation code, to WXEntryActivity;
 * - share (SendMessageToWX.Req): the message is taken (kept as lastRequest) and reported shared
 *   to WXEntryActivity;
 * - pay (PayReq): nothing can be paid here, so the answer is unpaid (-1, failed) to
 *   WXPayEntryActivity.
 * A test may choose the error code of the next answer with answerNextWith (e.g. -2 cancelled);
 * nothing in the app calls it.
 */
package com.tencent.c.a.g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public final class WeChatStandIn implements a {
	/** The API level the stand-in client reports (pay needs 570425345 or more). */
	static final int SUPPORT_API = 570425345;
	static final int ERR_OK = 0;
	static final int ERR_UNPAID = -1;

	/** The last request the stand-in client took, or null. */
	public static volatile com.tencent.c.a.d.a lastRequest;
	/** The error code a test chose for the next answer, or null. */
	private static volatile Integer nextErrCode;

	private final Context context;
	private final String appId;
	private boolean registered;

	WeChatStandIn(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/** For tests only: the next answer, of whatever kind, carries this error code. */
	public static void answerNextWith(int errCode) {
		nextErrCode = errCode;
	}

	@Override
	public boolean a(String appId) {
		registered = this.appId.equals(appId);
		return registered;
	}

	@Override
	public boolean a() {
		return true;
	}

	@Override
	public int b() {
		return SUPPORT_API;
	}

	@Override
	public boolean a(com.tencent.c.a.d.a request) {
		if (!registered) {
			return false;
		}
		Integer chosen = nextErrCode;
		nextErrCode = null;
		Bundle answer = new Bundle();
		String entry;
		int type;
		int errCode;
		if (request instanceof com.tencent.c.a.e.c) {
			type = com.tencent.c.a.e.d.TYPE;
			errCode = chosen != null ? chosen : ERR_OK;
			if (errCode == ERR_OK) {
				answer.putString(com.tencent.c.a.e.d.KEY_CODE,
						"wx" + UUID.randomUUID().toString().replace("-", ""));
			}
			entry = ".wxapi.WXEntryActivity";
		} else if (request instanceof com.tencent.c.a.e.e) {
			type = com.tencent.c.a.e.f.TYPE;
			errCode = chosen != null ? chosen : ERR_OK;
			entry = ".wxapi.WXEntryActivity";
		} else if (request instanceof com.tencent.c.a.f.a) {
			type = com.tencent.c.a.f.b.TYPE;
			errCode = chosen != null ? chosen : ERR_UNPAID;
			entry = ".wxapi.WXPayEntryActivity";
		} else {
			return false;
		}
		lastRequest = request;
		answer.putInt(com.tencent.c.a.d.b.KEY_TYPE, type);
		answer.putInt(com.tencent.c.a.d.b.KEY_ERR_CODE, errCode);
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
		intent.putExtras(answer);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean a(Intent intent, com.tencent.sdk.openapi.b handler) {
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras == null || !extras.containsKey(com.tencent.c.a.d.b.KEY_TYPE)) {
			return false;
		}
		com.tencent.c.a.d.b response;
		switch (extras.getInt(com.tencent.c.a.d.b.KEY_TYPE)) {
		case com.tencent.c.a.e.d.TYPE:
			response = new com.tencent.c.a.e.d(extras);
			break;
		case com.tencent.c.a.e.f.TYPE:
			response = new com.tencent.c.a.e.f(extras);
			break;
		case com.tencent.c.a.f.b.TYPE:
			response = new com.tencent.c.a.f.b(extras);
			break;
		default:
			return false;
		}
		handler.a(response);
		return true;
	}
}
