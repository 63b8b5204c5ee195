/*
 * On each start, posts a foreground notification on Android O and later, runs update on a new
 * thread, and posts stopSelf(startId) back to the main looper when update returns. update builds
 * the request from the stored base address, adds either q or lat/lon together with units and the
 * API key, and reads the whole response body. It then parses the JSON and writes every value in
 * one edit. Network access and parsing never run on the main thread.
 */
package com.priteren.minimusfree.interactive.watchface.weather;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.priteren.minimusfree.interactive.watchface.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * Started every hour by ClockWallpaperService. Asks OpenWeatherMap's current weather for the place
 * saved by ManualLocation ("weather"/"ManualLocation") or, with none, for the last known location,
 * and stores it in "weather" for AnalogClock's top complication. The address is the "weather_url"
 * setting in "weather". A failed request stores nothing, so the last weather stays.
 */
public class WeatherUpdateService extends Service {

	private static final String TAG = "WeatherUpdateService";
	/**
	 * Used when "weather" holds no "weather_url". Query parameters are appended to whichever
	 * address is used.
	 */
	public static final String DEFAULT_URL = "https://api.openweathermap.org/data/2.5/weather";
	/**
	 * Android keeps one channel per id, so creating it on every start does not add more channels.
	 */
	private static final String CHANNEL_ID = "weather";

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A service started by startForegroundService must call startForeground within seconds.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = getSystemService(NotificationManager.class);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Weather",
					NotificationManager.IMPORTANCE_LOW));
			startForeground(1, new Notification.Builder(this, CHANNEL_ID)
					.setSmallIcon(R.drawable.weather_icon)
					.setContentTitle("Updating weather")
					.build());
		}
		// Every start gets its own thread, so overlapping starts can run two updates at once. Each
		// of them stops only its own startId.
		new Thread(new Runnable() {
			@Override
			public void run() {
				update();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// stopSelf(startId) has no effect if a newer start has arrived, so an
						// update that is still running keeps the service alive.
						stopSelf(startId);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void update() {
		SharedPreferences weather = getSharedPreferences("weather", Context.MODE_PRIVATE);
		// buildUpon keeps any query parameters already in the stored address and appends the new
		// ones after them.
		Uri.Builder uri = Uri.parse(weather.getString("weather_url", DEFAULT_URL)).buildUpon();
		try {
			String place = weather.getString("ManualLocation", "");
			// A saved place name takes priority. Latitude and longitude are sent only when no name
			// is stored.
			if (!place.isEmpty()) {
				uri.appendQueryParameter("q", place);
			} else {
				LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				// Only the network provider is asked. If it has no fix, update returns without
				// sending any request.
				Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location == null) {
					return;
				}
				uri.appendQueryParameter("lat", String.valueOf(location.getLatitude()));
				uri.appendQueryParameter("lon", String.valueOf(location.getLongitude()));
			}
			// Requests temperatures in Celsius. The Fahrenheit values stored below are computed
			// from them here.
			uri.appendQueryParameter("units", "metric");
			uri.appendQueryParameter("appid", getString(R.string.weather_api_key));

			// openConnection does not connect yet. The request is sent by the getResponseCode call
			// below.
			HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any status other than 200, such as 401 or 404, ends the update and keeps the stored
			// weather.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "Weather request failed: " + connection.getResponseCode());
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			connection.disconnect();

			JSONObject json = new JSONObject(body.toString("UTF-8"));
			JSONObject main = json.getJSONObject("main");
			JSONObject sys = json.getJSONObject("sys");
			double temp = main.getDouble("temp");
			double max = main.getDouble("temp_max");
			double min = main.getDouble("temp_min");
			// Sunrise and sunset come as UTC seconds; "timezone" is the place's offset in seconds.
			SimpleDateFormat format = new SimpleDateFormat("h.mm a", Locale.US);
			// The offset is converted to milliseconds. With timezone 3600, a sunrise at 05:00 UTC
			// is formatted as "6.00 AM" and then lowercased to "6.00 am".
			format.setTimeZone(new SimpleTimeZone(json.getInt("timezone") * 1000, "place"));
			// The time comes in seconds and is multiplied by 1000. Doing this on a long keeps the
			// millisecond value from overflowing.
			String sunrise = format.format(new Date(sys.getLong("sunrise") * 1000)).toLowerCase(Locale.US);
			String sunset = format.format(new Date(sys.getLong("sunset") * 1000)).toLowerCase(Locale.US);
			// Only the first "weather" entry's icon code is stored.
			String icon = json.getJSONArray("weather").getJSONObject(0).getString("icon");

			// Celsius values are rounded as they are. Fahrenheit uses C × 9 / 5 + 32, so 21.4 °C
			// is stored as "21" and as "71" (70.52 rounded).
			weather.edit()
					.putString("Temp2", String.valueOf(Math.round(temp)))
					.putString("MaxTemp2", String.valueOf(Math.round(max)))
					.putString("LowTemp2", String.valueOf(Math.round(min)))
					.putString("fTemp2", String.valueOf(Math.round(temp * 9 / 5 + 32)))
					.putString("fMaxTemp2", String.valueOf(Math.round(max * 9 / 5 + 32)))
					.putString("fLowTemp2", String.valueOf(Math.round(min * 9 / 5 + 32)))
					.putString("SunRise2", sunrise)
					.putString("SunSet2", sunset)
					.putString("mainIcon", icon)
					.apply();
		} catch (Exception e) {
			// No answer, a malformed body or no location permission: keep the stored weather.
			Log.e(TAG, "Weather update failed", e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}
}
