/*
 * Launch screen. onCreate records the start time, initializes push, keeps any push type and data
 * from the intent in AppContext, and loads local project JSON from assets. It then posts that
 * JSON's category version and versions to the sync endpoint. SplashConfigCallback handles the
 * reply, chooses the next screen and may call autoLogin, whose result SplashRouteCallback uses to
 * route again.
 */
package com.melmetec.lemeng.login;

import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.feedlist.FeedRenderer;
import com.melmetec.lemeng.model.LocalProject;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.util.FileUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
	
	/**
	 * Set first in onCreate; SplashRouteCallback measures elapsed time from it to keep the splash
	 * up for about three seconds.
	 */
	long startTime = 0l;
	
	// Guests log in with an id derived from the device, others with the saved session
	void autoLogin(boolean isGuang, String session) {
		// Type 3 is sent for guests and 4 for a saved session.
		int accoutType = isGuang ? 3 : 4;
		if (isGuang) {
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// Joining to an empty string turns a null id into the text "null" instead of throwing.
			String imei = "" + tm.getDeviceId();
			String sim = "" + tm.getSimSerialNumber();
			String androidId = ""
					+ Settings.Secure.getString(getContentResolver(),
							Settings.Secure.ANDROID_ID);
			// The high half comes from the android id hash. The low half is the imei hash shifted
			// into the upper 32 bits combined with the sim hash, so the same three values always
			// give the same id.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) imei.hashCode() << 32)
							| sim.hashCode());
			// For guests the device-derived id replaces the session argument.
			session = deviceUuid.toString();
		}
		FeedRenderer.login(
				accoutType,
				session,
				null,
				false,
				new SplashRouteCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.activity_splash);

		Bundle bundle = getIntent().getExtras();
		// A normal launch may carry no extras; push data is read only when pushType is present.
		if (bundle != null) {
			if (bundle.containsKey("pushType")) {
				AppContext.pendingState = getIntent().getExtras().getInt("pushType");
				AppContext.city = getIntent().getExtras().getString("pushData");
			}
		}
		
		String content = FileUtils.readAssetText(SplashActivity.this);
		// If the asset cannot be read, no sync request is made, so SplashConfigCallback never
		// runs.
		if (content != null) {
			Gson gson = new Gson();
			AppContext.localProject = gson.fromJson(content,
					LocalProject.class);
			String categoryVersion = AppContext.localProject.category_version;
			String viersions = AppContext.localProject.getViersions();
			JSONObject paramObject;
			try {
				paramObject = new JSONObject();
				paramObject.put("category_version", categoryVersion);
				paramObject.put("versions", viersions);
				HttpClient.post(ApiUrls.syncProjectUrl, paramObject, new SplashConfigCallback(SplashActivity.this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
