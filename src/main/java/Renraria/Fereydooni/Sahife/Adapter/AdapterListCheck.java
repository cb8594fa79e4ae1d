/*
 * Reuses AdapterList unchanged, handing the caller's check-box layout and strings to it; only the
 * layout passed in differs.
 */
package Renraria.Fereydooni.Sahife.Adapter;

import android.content.Context;

/**
 * The rows of AdapterList in a layout with a check box (a CheckedTextView). An item's id is
 * its position, so a list's checked ids index the caller's items.
 */
public class AdapterListCheck extends AdapterList {

	public AdapterListCheck(Context context, int layout, String[] items) {
		super(context, layout, items);
	}
}
