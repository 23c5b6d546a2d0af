/*
 * Forwards updates from the location manager to LocationHelper.updateLocation. A disabled provider
 * is passed on as null, so the helper shows its no-location text but keeps its last coordinates.
 * Enabling a provider and status changes do nothing.
 */
package com.melmetec.lemeng.mine.tool;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 
 * 位置监听实现类
 * 
 */
final class LocationHelperListener implements LocationListener {

	private LocationHelper helper;

	LocationHelperListener(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onLocationChanged(Location location) {
		helper.updateLocation(location);
	}

	@Override
	public final void onProviderDisabled(String provider) {
		helper.updateLocation(null);
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle bundle) {
	}
}
