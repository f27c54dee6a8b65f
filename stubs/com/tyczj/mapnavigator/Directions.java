/*
 * Stand-in for MapNavigator's Directions (not served by any registry): the routes of a JSON
 * answer of the directions web service.
 */
package com.tyczj.mapnavigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Directions {

	private final List<Route> routes = new ArrayList<Route>();

	public Directions(String json) throws JSONException {
		JSONArray routesJson = new JSONObject(json).getJSONArray("routes");
		for (int i = 0; i < routesJson.length(); i++) {
			routes.add(new Route(routesJson.getJSONObject(i)));
		}
	}

	public List<Route> getRoutes() {
		return routes;
	}
}
