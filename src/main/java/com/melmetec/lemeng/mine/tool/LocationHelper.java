package com.melmetec.lemeng.mine.tool;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 
 * 定位帮助类
 */
public final class LocationHelper {
	/**
	 * Latitude and longitude stay 0 until some location is applied.
	 */
	private LocationManager locationManager; // 位置管理器
	private String provider;
	private Location lastKnownLocation;
	private Location gpsLocation;
	private TextView addressView; // 位置显示
	private double latitude = 0; // 纬度
	private double longitude = 0; // 经度
	private Context context;
	private final LocationListener locationListener = new LocationHelperListener(
			this);

	/**
	 * 位置帮助类构造函数
	 * 
	 * @param context
	 *            上下文环境
	 * @param addressView
	 *            用于显示坐标的TextView
	 */
	public LocationHelper(Context context, TextView addressView) {
		this.context = context;
		this.addressView = addressView;
		// 获取位置管理器
		locationManager = ((LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE));

		Criteria criteria = new Criteria();// 实例化Criteria对象
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// 找出最符合的Criteria
		provider = locationManager.getBestProvider(criteria, true);
		// With both GPS and network disabled, no updates are requested, and the coordinates stay
		// 0.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& !locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			// 如果当前GPS不可用,网络定位不可用
			this.addressView.setText("无法获取地理信息");
			Toast.makeText(this.context, "位置服务未打开！ ", Toast.LENGTH_SHORT).show();
		} else {
			// 获取最后一个已知的位置
			lastKnownLocation = locationManager
					.getLastKnownLocation(provider);
			// This Location is empty, with time 0 and coordinates 0. With no last-known fix it
			// wins, so the coordinates become 0,0 and updates come from GPS. Otherwise it is far
			// older and the last-known fix is used.
			gpsLocation = new Location(LocationManager.GPS_PROVIDER);
			boolean isBetterLocation = isBetterLocation(gpsLocation,
					lastKnownLocation);
			if (isBetterLocation) {
				updateLocation(gpsLocation);
				provider = gpsLocation.getProvider();
			} else {
				updateLocation(lastKnownLocation);
			}
			// 每隔2000ms有效监测一次；每隔10米有效监测一次
			locationManager.requestLocationUpdates(provider, 2000, 10,
					locationListener);
		}

	}

	/**
	 * 更新位置，获取经纬度，获取不到时更新文本显示
	 * 
	 * @param location
	 *            定位返回的位置对象
	 */
	final void updateLocation(Location location) {
		// A null location shows the failure text and keeps the previous coordinates.
		if (location != null) {
			// 获取维度信息
			latitude = location.getLatitude();
			// 获取经度信息
			longitude = location.getLongitude();
		} else {
			// 如果获取不到定位信息则提示“无法获取地理信息”
			this.addressView.setText("无法获取地理信息");
		}
	}

	/**
	 * 根据GPS位置对象和已知位置对象，判断是否是更好的位置
	 * 
	 * @param location
	 *            定位返回的位置对象
	 * @param currentBestLocation
	 *            已知位置对象
	 * @return 是否是更好的位置
	 */
	protected boolean isBetterLocation(Location location,
			Location currentBestLocation) {
		if (currentBestLocation == null) {
			// A new location is always better than no location
			return true;
		}

		// Check whether the new location fix is newer or older
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		// 1000 * 60 * 2 = 120000 ms, a two-minute window in either direction.
		boolean isSignificantlyNewer = timeDelta > 1000 * 60 * 2;
		boolean isSignificantlyOlder = timeDelta < -1000 * 60 * 2;
		boolean isNewer = timeDelta > 0;

		// If it's been more than two minutes since the current location, use
		// the new location
		// because the user has likely moved
		if (isSignificantlyNewer) {
			return true;
			// If the new location is more than two minutes older, it must be
			// worse
		} else if (isSignificantlyOlder) {
			return false;
		}

		// Check whether the new location fix is more or less accurate
		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
				.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		// Check if the old and new location are from the same provider
		String provider1 = location.getProvider();
		String provider2 = currentBestLocation.getProvider();
		boolean isFromSameProvider;
		// Compares providers in a null-safe way: two nulls count as the same provider.
		if (provider1 == null) {
			isFromSameProvider = provider2 == null;
		} else {
			isFromSameProvider = provider1.equals(provider2);
		}
		// Determine location quality using a combination of timeliness and
		// accuracy
		if (isMoreAccurate) {
			// Inside the two-minute window, a more accurate fix wins even when it is older.
			return true;
		} else if (isNewer && !isLessAccurate) {
			// A newer fix wins when it is no less accurate.
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
			// A newer fix at most 200 m less accurate wins only if it is from the same provider.
			return true;
		}
		return false;
	}

	/**
	 * Stops the updates requested at construction; the screen that made the helper calls it when
	 * it is destroyed.
	 */
	public final void stopUpdates() {
		locationManager.removeUpdates(locationListener);
	}

	/**
	 * 返回经度
	 * 
	 * @return longitude
	 */
	public final double getLongitude() {
		return longitude;
	}

	/**
	 * 返回纬度
	 * 
	 * @return latitude
	 */
	public final double getLatitude() {
		return latitude;
	}
}
