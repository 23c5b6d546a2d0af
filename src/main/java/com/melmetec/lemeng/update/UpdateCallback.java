package com.melmetec.lemeng.update;

import android.util.Log;

import com.tencent.tmassistantsdk.selfUpdateSDK.a;
import com.tencent.tmassistantsdk.selfUpdateSDK.d;
import com.tencent.tmassistantsdk.selfUpdateSDK.l;

/**
 * Implements interface a on behalf of one TencentUpdater. The two UI-bound callbacks post
 * runnables to the owner's handler, which is set only by start, and the third logs the received l
 * object and passes it on to d.a().a.
 */
final class UpdateCallback implements a {

	private TencentUpdater owner;

	UpdateCallback(TencentUpdater owner) {
		this.owner = owner;
	}

	@Override
	public final void a() {
		this.owner.handler.post(new NoopRunnable());
	}

	@Override
	public final void a(int state) {
		// StatusToast chooses the text from this code on the handler's thread.
		this.owner.handler.post(new StatusToast(state));
	}

	@Override
	public final void a(l info) {
	      Log.i("StoreTencentImpl", "OnCheckNeedUpdateInfo: NewApkSize =" + info.c() + "; PatchSize=" + info.d() + "; status=" + info.a() + ";UpdateMethod=" + info.b() + "UpdateDownloadUrl=" + info.e());
	      // An exception from this call is printed instead of being thrown back to the caller.
	      try {
	        d.a().a(info);
	      } catch (Exception localException) {
	        localException.printStackTrace();
	      }
	}

}
