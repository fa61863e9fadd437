/*
 * Shows WildCarry entries as two-text rows of item name and chance. Both the superclass and
 * inflation always use the list_wildcarry_row layout. Views are cached in a ListWildCarryHolder
 * kept as the row's tag.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dornelix.dex.four.database.WildCarry;
import com.dornelix.dex.two.R;

public class ListWildCarryAdapter extends ArrayAdapter<WildCarry> {

	Context context;
	WildCarry data[] = null;

	public ListWildCarryAdapter(Context context, WildCarry[] data) {
		super(context, R.layout.list_wildcarry_row, data);
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListWildCarryHolder holder = null;

		if(row == null) {
			// The context must be an Activity, since it is cast here on the first new row.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(R.layout.list_wildcarry_row, parent, false);

			holder = new ListWildCarryHolder();
			holder.txtItemName = (TextView)row.findViewById(R.id.txtItemName);
			holder.txtItemRarity = (TextView)row.findViewById(R.id.txtItemRarity);
			
			row.setTag(holder);
		} else {
			holder = (ListWildCarryHolder)row.getTag();
		}

		// Reads this adapter's own array field directly by position.
		WildCarry cache = data[position];
		holder.txtItemName.setText(cache.Item);
		holder.txtItemRarity.setText(cache.Chance);

		return row;
	}

}
