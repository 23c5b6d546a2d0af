/*
 * Implements UpdateController on top of the library types d and a from the tmassistantsdk package.
 * start binds a Handler to the calling thread's Looper and registers an UpdateCallback created
 * with this instance; that callback posts its work to the handler, so start must run before any
 * callback arrives. checkUpdate and unregisterListener fetch sdk themselves when it is still null,
 * so they do not depend on start having run.
 */
package com.melmetec.lemeng.update;

import android.os.Handler;
import android.os.Looper;

import com.melmetec.lemeng.app.AppContext;
import com.tencent.tmassistantsdk.selfUpdateSDK.a;
import com.tencent.tmassistantsdk.selfUpdateSDK.d;

public final class TencentUpdater implements UpdateController{
    /**
     * Package-private so UpdateCallback can post to it; it stays null until start is called.
     */
    Handler handler;
    private d sdk;
	/**
	 * Created once per updater with this as its owner, and the same instance is registered in
	 * start and removed in unregisterListener.
	 */
	private a listener = new UpdateCallback(this);

    /* (non-Javadoc)
	 * @see com.melmetec.lemeng.update.UpdateController#start()
	 */
    @Override
	public final void start() {
		try {
            // Runnables posted by the callback run on the thread that called start.
            Looper looper = Looper.myLooper();
            this.handler = new Handler(looper);
            sdk = d.a();
            sdk.a(AppContext.context, Long.valueOf("0000000000").longValue(), "000000", listener);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
	}
    
    /* (non-Javadoc)
	 * @see com.melmetec.lemeng.update.UpdateController#install()
	 */
    @Override
	public final void install(){
    	
        int state = d.a().c();
        // Taken as a whole, the condition is true only when c() returns 0, and only then is b()
        // called.
        if (state != 1 && state == 0) {
        	d.a().b();
        }
    }
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melmetec.lemeng.update.UpdateController#checkUpdate()
	 */
    @Override
	public final void checkUpdate() {
		// Lazy fetch so this works even when start was never called.
		if (sdk == null) {
			sdk = d.a();
		}
		sdk.a(AppContext.context);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melmetec.lemeng.update.UpdateController#unregisterListener()
	 */
    @Override
	public final void unregisterListener() {
		if (sdk == null) {
			sdk = d.a();
		}
		if (listener != null) {
			sdk.a(listener);
		}
	}

}
