/*
 * Backs a grid with one cell per label: getView reuses the recycled cell or inflates grid_item
 * through the activity given to setActivity, then fills the cell's image and text from the two
 * lists at the same position.
 */
package Renraria.Fereydooni.Sahife.Adapter;

import Renraria.Fereydooni.Sahife.R;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One grid cell (layout grid_item) for each label, with the image at the same index.
 */
public class AdapterGrid extends BaseAdapter {

	/**
	 * Used only to inflate new cells, so setActivity must be called before the grid asks for a
	 * view; getView dereferences it whenever convertView is null.
	 */
	Activity activity;
	final ArrayList<String> labels;
	final ArrayList<Integer> images;

	/**
	 * getCount comes from labels alone and getView indexes images by the same position, so images
	 * must hold at least as many entries as labels.
	 */
	public AdapterGrid(Context context, ArrayList<String> labels,
			ArrayList<Integer> images) {
		this.labels = labels;
		this.images = images;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return labels.size();
	}

	public Object getItem(int position) {
		return labels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView : activity
				.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
		((ImageView) cell.findViewById(R.id.imagegrid)).setImageResource(images
				.get(position));
		((TextView) cell.findViewById(R.id.textfooter)).setText(labels
				.get(position));
		return cell;
	}
}
