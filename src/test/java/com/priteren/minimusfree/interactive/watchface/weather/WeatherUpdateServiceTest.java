/*
 * Runs WeatherUpdateService under Robolectric against a local WeatherServer and checks what the
 * service leaves in the weather preferences. The server is started on a free port before each test
 * and stopped after it. One test follows the path from a visible wallpaper engine starting the
 * service to AnalogClock reading the stored figures. The other checks that an unknown place or a
 * cut-off JSON body changes nothing. run starts the service and waits for it to stop itself.
 */
package com.priteren.minimusfree.interactive.watchface.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Looper;

import com.priteren.minimusfree.interactive.watchface.livewallpaper.AnalogClock;
import com.priteren.minimusfree.interactive.watchface.livewallpaper.WallpaperTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateServiceTest {

	private Application app;
	private SharedPreferences weather;
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		weather = app.getSharedPreferences("weather", Context.MODE_PRIVATE);
		server = WeatherServer.start(0);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void visibleWallpaperStartsServiceThatStoresSavedPlaceWeatherForTheClock() throws Exception {
		weather.edit().putString("weather_url", url(server)).putString("ManualLocation", "Sydney").commit();

		WallpaperTest.visibleEngine(400, 800);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		// Other services may be started before this one, so started intents are taken in order
		// until WeatherUpdateService's appears; running out of intents fails the test.
		do {
			started = shadowOf(app).getNextStartedService();
			assertNotNull("WeatherUpdateService not started", started);
		} while (!started.getComponent().getClassName().equals(WeatherUpdateService.class.getName()));

		run(started);

		// Sydney in places.csv: 18.4, max 21.7, min 14.5 C, sunrise 06:02, sunset 17:41 local.
		assertEquals("02n", weather.getString("mainIcon", null));
		new AnalogClock(app).config(150, 150, 301, new Date(), new Paint(), new int[] {0, 0, 0}, true);
		// The Celsius figures are rounded: 18.4 to 18, 21.7 to 22 and 14.5 to 15. Fahrenheit is
		// C×1.8+32 rounded: 18.4 gives 65.12, so 65; 21.7 gives 71.06, so 71; 14.5 gives 58.1, so
		// 58. The local times 06:02 and 17:41 read as 6.02 am and 5.41 pm.
		String[][] expected = {{"Temp3", "18"}, {"fTemp3", "65"}, {"MaxTemp3", "22"}, {"fMaxTemp3", "71"},
				{"LowTemp3", "15"}, {"fLowTemp3", "58"}, {"SunRise", "6.02 am"}, {"SunSet", "5.41 pm"}};
		for (String[] e : expected) {
			// The fields are static, so get takes null in place of an instance.
			Field field = AnalogClock.class.getDeclaredField(e[0]);
			field.setAccessible(true);
			assertEquals(e[0], e[1], field.get(null));
		}
	}

	@Test
	public void unknownPlaceOrMalformedBodyKeepsStoredWeather() throws Exception {
		// The second server takes a free port and answers every path with status 200 and a JSON
		// body cut off in the middle of an object.
		HttpServer malformed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		malformed.createContext("/", exchange -> {
			byte[] body = "{\"main\":{\"temp\":12.6".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		malformed.start();
		weather.edit().putString("Temp2", "7").putString("fTemp2", "45").putString("mainIcon", "01n").commit();
		String[][] cases = {{url(server), "Atlantis"}, {url(malformed), "Sydney"}};
		for (String[] c : cases) {
			weather.edit().putString("weather_url", c[0]).putString("ManualLocation", c[1]).commit();
			// The snapshot is taken after this case's URL and place are written, so any difference
			// can only come from the service's own writes.
			Map<String, ?> before = new HashMap<>(weather.getAll());
			run(new Intent(app, WeatherUpdateService.class));
			// The place name is the failure message, which tells which case changed the
			// preferences.
			assertEquals(c[1], before, weather.getAll());
		}
		malformed.stop(0);
	}

	private static String url(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + WeatherServer.PATH;
	}

	/** Runs the service with the intent and waits, bounded, until it stops itself. */
	private static void run(Intent intent) throws InterruptedException {
		WeatherUpdateService service = Robolectric.buildService(WeatherUpdateService.class, intent)
				.create().startCommand(0, 1).get();
		assertNotNull(shadowOf(service).getLastForegroundNotification());
		// Polls every 20 ms for up to 20 seconds, idling the main looper each time so that work
		// the service posts there can run.
		long deadline = System.currentTimeMillis() + 20000;
		while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("service did not stop itself", shadowOf(service).isStoppedBySelf());
	}
}
