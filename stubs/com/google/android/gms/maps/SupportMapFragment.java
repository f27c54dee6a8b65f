/*
 * Stand-in for Google Play services' SupportMapFragment (not served by any registry; a map
 * renderer is not rebuilt): a fragment with a plain view, holding one GoogleMap stand-in.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final GoogleMap googleMap = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(Color.rgb(200, 230, 200));
		return view;
	}

	public GoogleMap getMap() {
		return googleMap;
	}
}
