/*
 * Stand-in for Google Play services' Polyline (not served by any registry): a line kept by its
 * GoogleMap stand-in. No renderer draws it.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

	private final List<LatLng> points;

	public Polyline(PolylineOptions options) {
		this.points = options.getPoints();
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
