/*
 * Drives the first-login profile screen from an empty form to a saved profile, using a user added
 * with the same "1" argument that LoginTest uses to reach this screen. The city is fed back as an
 * activity result, and each picker is opened from its row and confirmed through the latest popup
 * window without changing its value. Confirming shows a dialog, and after "yes" the test reads the
 * saved fields back from the StandInServer user row and from AppContext.user.
 */
package com.melmetec.lemeng.login;

import static com.melmetec.lemeng.ShellFixture.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** First-login profile: city, height, weight, birthday, category and gender are saved. */
@RunWith(RobolectricTestRunner.class)
public class FristSetInfoTest {

	/**
	 * Each picker on this screen shows a PopupWindow, and this returns the one the application
	 * showed last.
	 */
	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	@Test
	public void profileIsSavedThenMainScreenOpens() throws Exception {
		ShellFixture.reset();
		JSONObject user = ShellFixture.addUser(ShellFixture.newPhone(), "1");
		ShellFixture.login(user);
		FristSetInfoActivity_ activity = Robolectric.buildActivity(FristSetInfoActivity_.class).setup().get();

		// Confirming with nothing filled in warns about the city first.
		activity.findViewById(R.id.btn_confirm).performClick();
		assertEquals(activity.getString(R.string.warm_city), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.tv_city).performClick();
		assertEquals("com.melmetec.lemeng.mine.ui.CityActivity_", nextStarted());
		// The city screen's reply is delivered directly, with request code 4 and the code and name
		// extras.
		activity.onActivityResult(4, Activity.RESULT_OK,
				new Intent().putExtra("cityCode", "1101").putExtra("cityName", "北京市"));

		activity.findViewById(R.id.tv_height).performClick();
		// The pickers are confirmed without scrolling, so they keep their defaults, which the
		// asserts below expect: height 160.1 and weight 50.1.
		latestPopup().getContentView().findViewById(R.id.tv_confirm).performClick();
		activity.findViewById(R.id.tv_weight).performClick();
		latestPopup().getContentView().findViewById(R.id.tv_confirm).performClick();
		activity.findViewById(R.id.tv_birth).performClick();
		latestPopup().getContentView().findViewById(R.id.tv_confirm).performClick();
		activity.findViewById(R.id.tv_lose_category).performClick();
		ListView categories = (ListView) latestPopup().getContentView().findViewById(R.id.lv_popup);
		// Item position 1 is category_2, which is saved as "2".
		categories.performItemClick(categories, 1, 1);
		assertEquals(activity.getString(R.string.category_2), activity.categoryText.getText().toString());
		// The female option is saved as gender "0".
		activity.findViewById(R.id.rb_female).performClick();

		activity.findViewById(R.id.btn_confirm).performClick();
		// gender can't be changed later, so a dialog asks first
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();

		assertEquals(MainActivity.class.getName(), nextStarted());
		assertEquals("1101", user.getString("city"));
		assertEquals("160.1", user.getString("height"));
		assertEquals("50.1", user.getString("weight"));
		assertEquals("2", user.getString("category"));
		assertEquals("0", user.getString("gender"));
		// The first-login flag is cleared, and the new height is also copied into AppContext.user.
		assertEquals("0", user.getString("is_first_login"));
		assertEquals("160.1", AppContext.user.getHeight());
	}
}
