/*
 * Stand-in for the SlidingMenu library's SlidingMenu (not served by any registry): a layer over
 * the activity's content that holds the menu view, shown by toggle() and hidden by showContent().
 * The behind offset is the part of the content left uncovered on the right while the menu shows.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private View menu;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setMenu(View menu) {
		removeAllViews();
		this.menu = menu;
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setBehindOffset(behindOffset);
	}

	public void setBehindOffset(int behindOffset) {
		this.behindOffset = behindOffset;
		if (menu != null) {
			((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
			menu.requestLayout();
		}
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}

	public void toggle() {
		setVisibility(isMenuShowing() ? GONE : VISIBLE);
	}

	public void showContent() {
		setVisibility(GONE);
	}
}
