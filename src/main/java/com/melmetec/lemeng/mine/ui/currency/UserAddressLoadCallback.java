/*
 * Handles the address-load reply for UserAddressActivity. It parses the userAddress object with
 * Gson and copies its name, phone and address onto the activity. It then fills the form views
 * whether or not parsing succeeded.
 */
package com.melmetec.lemeng.mine.ui.currency;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melmetec.lemeng.model.UserAddress;

import org.json.JSONException;
import org.json.JSONObject;

final class UserAddressLoadCallback implements com.melmetec.lemeng.net.tool.ResponseListener
{
    private UserAddressActivity activity;

    UserAddressLoadCallback(UserAddressActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public final boolean handleCode(int code)
    {
        return false;
    }

    @Override
    public final void onResponse(JSONObject jobject)
    {
        Gson gson;
        gson = new Gson();
        try {
            activity.userAddress = gson.fromJson(jobject.getJSONObject("userAddress").toString(), UserAddress.class);
            // A null parse result leaves the activity's name, phone and address unchanged.
            if(activity.userAddress!=null){
            	activity.name = activity.userAddress.getName();
            	activity.phone = activity.userAddress.getPhone();
            	activity.address = activity.userAddress.getAddress();
            }
        } catch (JsonSyntaxException e) {
            // Malformed address JSON is only logged, so the fields keep whatever they held before.
            e.printStackTrace();
        } catch (JSONException e) {
            // A reply without a userAddress object clears all three fields, which produces an
            // empty form.
            activity.name = "";
            activity.phone = "";
            activity.address = "";
        }
        UserAddressActivity.fillAddressViews(activity);
    }
}
