/*
 * Stand-in for Google Play services' Marker (not served by any registry): a marker kept by its
 * GoogleMap stand-in, with its own id, title, snippet and position. No renderer draws it.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

	private final String id;
	private final List<Marker> markers;
	private String title;
	private String snippet;
	private LatLng position;
	private boolean infoWindowShown;

	public Marker(String id, MarkerOptions options, List<Marker> markers) {
		this.id = id;
		this.markers = markers;
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
		this.position = options.getPosition();
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	/**
	 * Takes the marker off its map.
	 */
	public void remove() {
		markers.remove(this);
	}
}
