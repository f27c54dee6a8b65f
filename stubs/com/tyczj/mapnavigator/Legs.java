/*
 * Stand-in for MapNavigator's Legs (not served by any registry): the steps of one leg of a
 * route, between two consecutive points asked for.
 */
package com.tyczj.mapnavigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Legs {

	private final List<Steps> steps = new ArrayList<Steps>();

	Legs(JSONObject leg) throws JSONException {
		JSONArray stepsJson = leg.getJSONArray("steps");
		for (int i = 0; i < stepsJson.length(); i++) {
			steps.add(new Steps(stepsJson.getJSONObject(i)));
		}
	}

	public List<Steps> getSteps() {
		return steps;
	}
}
