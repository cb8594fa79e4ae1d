/*
 * Supplies list rows by passing the layout and strings straight to ArrayAdapter, which builds each
 * row itself; setActivity only stores the given screen in a field.
 */
package Renraria.Fereydooni.Sahife.Adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One row of the given layout for each string; the row's root is the TextView that shows it.
 * An item's id is its position. The activity is the screen that shows the list.
 */
public class AdapterList extends ArrayAdapter<String> {

	Activity activity;

	public AdapterList(Context context, int layout, String[] items) {
		super(context, layout, items);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
