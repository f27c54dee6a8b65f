/*
 * Stand-in for MapNavigator's Route (not served by any registry): the legs of one route.
 */
package com.tyczj.mapnavigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Route {

	private final List<Legs> legs = new ArrayList<Legs>();

	Route(JSONObject route) throws JSONException {
		JSONArray legsJson = route.getJSONArray("legs");
		for (int i = 0; i < legsJson.length(); i++) {
			legs.add(new Legs(legsJson.getJSONObject(i)));
		}
	}

	public List<Legs> getLegs() {
		return legs;
	}
}
