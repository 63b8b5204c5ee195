// Stands in for OpenWeatherMap's current-weather endpoint (GET /data/2.5/weather), which
// WeatherUpdateService asks and which can't be reached here. It answers only the query parameters
// (q, or lat and lon; units) and fields (main.temp, temp_max, temp_min, sys.sunrise, sys.sunset,
// timezone, weather[0].icon) the service uses, from the table of places in places.csv beside it.
// The API key (appid) is not checked.
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {

	public static final String PATH = "/data/2.5/weather";

	/** One row of places.csv; temperatures in Celsius, sunrise and sunset in local time. */
	static class Place {
		String name, sunrise, sunset, icon;
		double lat, lon, temp, max, min;
		int timezone;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Weather stand-in on http://127.0.0.1:" + server.getAddress().getPort() + PATH);
	}

	/** Starts the server on the port (0 for any free one); stop it with stop(0). */
	public static HttpServer start(int port) throws IOException {
		final List<Place> places = readPlaces();
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext(PATH, exchange -> answer(exchange, places));
		server.start();
		return server;
	}

	static List<Place> readPlaces() throws IOException {
		List<Place> places = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				WeatherServer.class.getResourceAsStream("places.csv"), StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null; ) {
				if (line.startsWith("#") || line.trim().isEmpty()) {
					continue;
				}
				String[] f = line.split(",");
				Place p = new Place();
				p.name = f[0];
				p.lat = Double.parseDouble(f[1]);
				p.lon = Double.parseDouble(f[2]);
				p.temp = Double.parseDouble(f[3]);
				p.max = Double.parseDouble(f[4]);
				p.min = Double.parseDouble(f[5]);
				p.sunrise = f[6];
				p.sunset = f[7];
				p.timezone = Integer.parseInt(f[8]);
				p.icon = f[9];
				places.add(p);
			}
		}
		return places;
	}

	static void answer(HttpExchange exchange, List<Place> places) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		Place place = null;
		if (query.containsKey("q")) {
			// Like the provider, "London,GB" finds London.
			String name = query.get("q").split(",")[0].trim();
			for (Place p : places) {
				if (p.name.equalsIgnoreCase(name)) {
					place = p;
					break;
				}
			}
		} else if (query.containsKey("lat") && query.containsKey("lon")) {
			// A lat or lon that is not a number throws here and no JSON body is sent, unlike
			// OpenWeatherMap, which answers with a 400 error.
			double lat = Double.parseDouble(query.get("lat"));
			double lon = Double.parseDouble(query.get("lon"));
			double best = Double.MAX_VALUE;
			// Any coordinates get the nearest place in the table, however far away it is, whereas
			// OpenWeatherMap answers for the point itself.
			for (Place p : places) {
				double d = distance(lat, lon, p.lat, p.lon);
				if (d < best) {
					best = d;
					place = p;
				}
			}
		} else {
			send(exchange, 400, "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}");
			return;
		}
		if (place == null) {
			send(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
			return;
		}
		String units = query.getOrDefault("units", "standard");
		ZoneOffset offset = ZoneOffset.ofTotalSeconds(place.timezone);
		LocalDate today = LocalDate.now(offset);
		long sunrise = today.atTime(LocalTime.parse(place.sunrise)).toEpochSecond(offset);
		long sunset = today.atTime(LocalTime.parse(place.sunset)).toEpochSecond(offset);
		send(exchange, 200, String.format(Locale.ROOT,
				"{\"weather\":[{\"icon\":\"%s\"}],\"main\":{\"temp\":%.2f,\"temp_min\":%.2f,\"temp_max\":%.2f},"
						+ "\"sys\":{\"sunrise\":%d,\"sunset\":%d},\"timezone\":%d}",
				place.icon, convert(place.temp, units), convert(place.min, units), convert(place.max, units),
				sunrise, sunset, place.timezone));
	}

	/** Celsius to the units asked for: metric Celsius, imperial Fahrenheit, anything else Kelvin. */
	static double convert(double celsius, String units) {
		if (units.equals("metric")) {
			return celsius;
		} else if (units.equals("imperial")) {
			return celsius * 9 / 5 + 32;
		}
		return celsius + 273.15;
	}

	/** Great-circle angle between two points, in radians. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * Math.asin(Math.sqrt(a));
	}

	static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
