/*
 * Matches a location lookup result against the activity's city list. The result object is parsed
 * into LocResultBean, and its city name is compared with each known city. A match sets the
 * activity's cityName and cityCode and the location label.
 */
package com.melmetec.lemeng.mine.ui;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.City;
import com.melmetec.lemeng.model.LocResultBean;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class CityLocationCallback implements ResponseListener {

    private CityActivity activity;

    CityLocationCallback(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleCode(int errno) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject output) {
        Gson gson = new Gson();
        try {
            LocResultBean locResultBean = gson.fromJson(
                    output.getJSONObject("result").toString(),
                    LocResultBean.class);
            String location = locResultBean.getAddressComponent().getCity();
            for (City city : this.activity.allCities) {
                // A city matches by its exact name or by its name with 市 appended. The loop does
                // not stop at a match, so when several cities match, the last one wins.
                if (location.equals(city.getName())
                        || location.equals(city.getName() + "市")) {
                    this.activity.cityName = city.getName();
                    this.activity.cityCode = city.getId();
                    this.activity.locationText.setText(this.activity.cityName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
