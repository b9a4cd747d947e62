/**
 * Stand-in for the Baidu location SDK's LocationClient: start() gives one fix, the last known GPS
 * location of Android's LocationManager, to the listeners on the main looper, with the city of the
 * map data file nearest to it and the district of its nearest place. Without a known location the listeners get null.
 * Coordinates are passed on as they are (no conversion to bd09ll).
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.MapData;

public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			BDLocation location = locate();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Starts the client; a started client gives no further fix until it is stopped and started again. */
	public void start() {
		if (!started) {
			started = true;
			handler.post(fix);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(fix);
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last == null) {
			return null;
		}
		BDLocation location = new BDLocation();
		location.latitude = last.getLatitude();
		location.longitude = last.getLongitude();
		MapData.City city = MapData.nearestCity(location.latitude, location.longitude);
		if (option.isNeedAddress && city != null) {
			location.city = city.name;
			location.cityCode = String.valueOf(city.code);
			location.district = MapData.placesNear(city, location.latitude, location.longitude).get(0).district;
		}
		return location;
	}
}
