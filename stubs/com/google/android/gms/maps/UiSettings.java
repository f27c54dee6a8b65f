/*
 * Stand-in for Google Play services' UiSettings (not served by any registry): whether the map
 * answers gestures.
 */
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean allGesturesEnabled = true;

	public void setAllGesturesEnabled(boolean enabled) {
		allGesturesEnabled = enabled;
	}
}
