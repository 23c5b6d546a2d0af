/*
 * Handles the sign-in response: on status "0" it shows the returned credits, stores today's date
 * as the sign date and adds those credits to the user's total.
 */
package com.melmetec.lemeng;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.net.tool.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class SignInCallback implements ResponseListener
{
	private MainTabFragment fragment;

	SignInCallback(MainTabFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(JSONObject jsonObject)
	{
		try
		{
			if ("0".equals(jsonObject.getString("status")))
			{
				fragment.showSignDialog(jsonObject.getString("credits"));
				String signDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
				AppContext.credits.setSign_date(signDate);
				// Credits are held as strings, so "120" plus "5" gives "125". Only JSONException
				// is caught below.
				AppContext.user.setCredits((Integer.valueOf(AppContext.user.getCredits()) + Integer.valueOf(jsonObject.getString("credits"))) + "");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final boolean handleCode(int paramInt)
	{
		// Returns false for every code.
		return false;
	}
}
