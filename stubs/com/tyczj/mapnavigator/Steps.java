/*
 * Stand-in for MapNavigator's Steps (not served by any registry): one step of a leg, with its
 * start and end, distance (metres) and duration (seconds) as values and as text, and its HTML
 * instruction.
 */
package com.tyczj.mapnavigator;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class Steps {

	private final LatLng startStepPosition;
	private final LatLng endStepPosition;
	private final JSONObject distance;
	private final JSONObject duration;
	private final String htmlInstructions;

	Steps(JSONObject step) throws JSONException {
		startStepPosition = toLatLng(step.getJSONObject("start_location"));
		endStepPosition = toLatLng(step.getJSONObject("end_location"));
		distance = step.getJSONObject("distance");
		duration = step.getJSONObject("duration");
		htmlInstructions = step.getString("html_instructions");
	}

	private static LatLng toLatLng(JSONObject location) throws JSONException {
		return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
	}

	public LatLng getStartStepPosition() {
		return startStepPosition;
	}

	public LatLng getEndStepPosition() {
		return endStepPosition;
	}

	public int getDistanceValue() {
		return distance.optInt("value");
	}

	public String getDistanceText() {
		return distance.optString("text");
	}

	public int getDurationValue() {
		return duration.optInt("value");
	}

	public String getDurationText() {
		return duration.optString("text");
	}

	public String getHtmlInstructions() {
		return htmlInstructions;
	}
}
