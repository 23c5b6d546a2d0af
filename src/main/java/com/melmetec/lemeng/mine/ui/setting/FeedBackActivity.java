/*
 * Collects free-text feedback and posts it to the suggestion endpoint. The menu's confirm action
 * reads the input and rejects empty text with a toast. Otherwise it sends a JSON body of the
 * session token and the content, and FeedBackCallback shows the result.
 */
package com.melmetec.lemeng.mine.ui.setting;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {

	private String session;
	private EditText feedbackInput;

	/**
	 * Synchronized on the activity, so two confirm taps build their requests one after another. A
	 * JSONException is printed and nothing is sent.
	 */
	private synchronized void submitFeedback(String feedback) {
		JSONObject params;
		try {
			params = new JSONObject();
			params.put("session", session);
			params.put("content", feedback);

			HttpClient.postWithProgress(ApiUrls.suggestionUrl, params, new FeedBackCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);

		ActionBar ab = getActionBar();
		ab.setTitle(getString(R.string.title_activity_feed_back));
		ab.setDisplayHomeAsUpEnabled(true);

		// The token is read once here, so a token set after onCreate is not seen by this screen.
		session = AppContext.token;
		feedbackInput = (EditText) findViewById(R.id.et_suggestion);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.feed_back, menu);
		MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_confirm), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
				| MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		if (menuItem.getItemId() == R.id.action_confirm) {
			String feedback = feedbackInput.getText().toString();
			if (!"".equals(feedback) && feedback != null) {
				submitFeedback(feedback);
			} else {
				Toast.makeText(this, "请填写需要反馈的内容", Toast.LENGTH_SHORT).show();
			}
		}
		// Every item, confirm included, is still passed on to the base class.
		return super.onOptionsItemSelected(menuItem);
	}

}
