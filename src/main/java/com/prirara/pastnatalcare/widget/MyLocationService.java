package com.prirara.pastnatalcare.widget;

import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;

/**
 * Finds the device's location once and keeps it in "UserData": "latitude" and "longitude"
 * (Strings) and, when a Geocoder can name it, "city". Stops itself when done. Without a
 * permission, a provider or a fix the stored values stay as they are.
 */
public class MyLocationService extends Service {

	/** How long to wait for a fresh fix before settling for the last known one. */
	private static final long TIMEOUT_MS = 30 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationManager manager;
	private boolean locating;
	private Location latest;
	private int lastStartId;

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			latest = location;
			finishLocating();
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			finishLocating();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		lastStartId = startId;
		if (!locating) {
			locating = true;
			startLocating();
		}
		return START_NOT_STICKY;
	}

	private void startLocating() {
		manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		if (manager == null) {
			finishLocating();
			return;
		}
		for (String provider : manager.getAllProviders()) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (latest == null || location.getTime() > latest.getTime())) {
					latest = location;
				}
			} catch (SecurityException e) {
				// no location permission
			} catch (IllegalArgumentException e) {
				// provider unknown to this device
			}
		}
		boolean requested = false;
		for (String provider : manager.getProviders(true)) {
			if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
				continue;
			}
			try {
				manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
				requested = true;
			} catch (SecurityException e) {
				// no location permission
			} catch (IllegalArgumentException e) {
				// provider unknown to this device
			}
		}
		if (requested) {
			handler.postDelayed(timeout, TIMEOUT_MS);
		} else {
			finishLocating();
		}
	}

	/** Stores the best location found, names its city off the main thread, then stops. */
	private void finishLocating() {
		if (!locating) {
			return;
		}
		locating = false;
		stopUpdates();
		final Location location = latest;
		final int startId = lastStartId;
		if (location == null) {
			stopSelf(startId);
			return;
		}
		Utils.SPutString(this, "latitude", String.valueOf(location.getLatitude()));
		Utils.SPutString(this, "longitude", String.valueOf(location.getLongitude()));
		if (!Geocoder.isPresent()) {
			stopSelf(startId);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<Address> addresses = new Geocoder(MyLocationService.this)
							.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (addresses != null && !addresses.isEmpty()) {
						String city = addresses.get(0).getLocality();
						if (city != null && city.length() != 0) {
							Utils.SPutString(MyLocationService.this, "city", city);
						}
					}
				} catch (Exception e) {
					// no geocoding service or no network; "city" stays as it is
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						stopSelf(startId);
					}
				});
			}
		}).start();
	}

	private void stopUpdates() {
		handler.removeCallbacks(timeout);
		if (manager != null) {
			try {
				manager.removeUpdates(listener);
			} catch (SecurityException e) {
				// no location permission
			}
		}
	}

	@Override
	public void onDestroy() {
		locating = false;
		stopUpdates();
		super.onDestroy();
	}
}
