/*
 * Stand-in for the Google directions web service (outside service, not reachable here): a small
 * HTTP server on 127.0.0.1 that answers origin, destination and waypoints ("lat,lng" each,
 * waypoints joined by "|") with one route whose legs go straight from each point to the next, one
 * step per leg. Distances come from the great-circle formula, durations from a fixed speed.
 * Point the app at it with the system property of Utils.DIRECTIONS_URL_SETTING.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DirectionsServer implements HttpHandler {

	private static final double EARTH_RADIUS_METERS = 6371000;
	private static final double SPEED_METERS_PER_SECOND = 50 / 3.6;

	/**
	 * Starts a server on a free port of 127.0.0.1.
	 * @return its base URL
	 */
	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new DirectionsServer());
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/directions/json";
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] keyValue = pair.split("=", 2);
			query.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
		}
		List<double[]> points = new ArrayList<double[]>();
		points.add(parse(query.get("origin")));
		if (query.containsKey("waypoints")) {
			for (String waypoint : query.get("waypoints").split("\\|")) {
				points.add(parse(waypoint));
			}
		}
		points.add(parse(query.get("destination")));

		StringBuilder legs = new StringBuilder();
		for (int i = 1; i < points.size(); i++) {
			double[] from = points.get(i - 1);
			double[] to = points.get(i);
			double meters = distance(from, to);
			long seconds = Math.round(meters / SPEED_METERS_PER_SECOND);
			String step = String.format(Locale.US, "\"distance\":{\"value\":%d,\"text\":\"%.1f km\"},"
					+ "\"duration\":{\"value\":%d,\"text\":\"%d min\"},"
					+ "\"start_location\":{\"lat\":%s,\"lng\":%s},\"end_location\":{\"lat\":%s,\"lng\":%s}",
					Math.round(meters), meters / 1000, seconds, (seconds + 59) / 60,
					from[0], from[1], to[0], to[1]);
			legs.append(i > 1 ? "," : "").append("{").append(step).append(",\"steps\":[{").append(step)
					.append(",\"html_instructions\":\"Drive to <b>").append(to[0]).append(",")
					.append(to[1]).append("</b>\"}]}");
		}
		byte[] body = ("{\"status\":\"OK\",\"routes\":[{\"legs\":[" + legs + "]}]}")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static double[] parse(String latLng) {
		String[] parts = latLng.split(",");
		return new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) };
	}

	/**
	 * Great-circle (haversine) distance in metres.
	 */
	private static double distance(double[] from, double[] to) {
		double lat1 = Math.toRadians(from[0]);
		double lat2 = Math.toRadians(to[0]);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(to[1] - from[1]);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a));
	}
}
