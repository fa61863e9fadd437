/*
 * Shows an array of ImageTextInterface entries in a spinner. Each row gets the entry's src
 * drawable and its name, and the same row view serves both the closed spinner and its drop-down.
 * getIndexOf maps an entry id back to its position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelix.dex.four.database.ImageTextInterface;
import com.dornelix.dex.two.R;

/**
 * Spinner adapter showing each entry's picture and name. getSelectedItem gives the entry back.
 */
public class ImageTextAdapter extends ArrayAdapter<ImageTextInterface> {

	ImageTextInterface data[] = null;

	public ImageTextAdapter(Context context, ImageTextInterface[] data) {
		super(context, R.layout.imagetext_row, data);
		this.data = data;
	}

	/**
	 * Position of the entry with this id, or 0 when none has it.
	 */
	public int getIndexOf(int id) {
		// This is a linear scan in array order, so with duplicate ids the first matching position
		// is returned.
		for (int i = 0; i < data.length; i++)
			if (data[i].id == id)
				return i;
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is reused and only a missing one is inflated. Both paths then rebind the
		// image and the text, so no content from an earlier position remains.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.imagetext_row, parent, false);
		((ImageView) row.findViewById(R.id.imgType)).setImageResource(data[position].src);
		((TextView) row.findViewById(R.id.txtName)).setText(data[position].name);
		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
