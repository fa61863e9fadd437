/*
 * Binds an array of CatchLoc entries to list rows, and the row layout decides which fields appear.
 * getView inflates a row once and looks its views up into a ListCatchHolder stored as the row's
 * tag. On reuse it takes that holder back from the tag. The same layout checks decide both which
 * views are looked up and which are filled, so the two sets of branches must stay in step.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dornelix.dex.four.Helper;
import com.dornelix.dex.four.database.CatchLoc;
import com.dornelix.dex.two.R;

public class ListCatchAdapter extends ArrayAdapter<CatchLoc> {

	Context context;
	int layoutResourceId;
	/**
	 * Kept alongside the copy given to the superclass; getView indexes this array by position
	 * directly.
	 */
	CatchLoc data[] = null;

	public ListCatchAdapter(Context context, int layoutResourceId, CatchLoc[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListCatchHolder holder = null;

		if(row == null) {
			// The context is cast to Activity, so the adapter must be built with an Activity or
			// this cast throws on the first new row.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListCatchHolder();
			holder.txtLocation = (TextView)row.findViewById(R.id.txtLocation);
			// There are three layout shapes. The xy row has conditions, level and one rate. The
			// gsc row has level and four rates but no conditions or method. Every other layout
			// adds conditions and method, and only the bw row adds a fifth rate. Views not looked
			// up stay null in the holder, so binding must skip them by the same tests.
			if (layoutResourceId == R.layout.list_catch_xy_row) {
				holder.txtConditions = (TextView)row.findViewById(R.id.txtConditions);
				holder.txtLevel = (TextView)row.findViewById(R.id.txtLevel);
				holder.txtRate0 = (TextView)row.findViewById(R.id.txtRate0);
			} else {
				if (layoutResourceId != R.layout.list_catch_gsc_row) {
					holder.txtConditions = (TextView)row.findViewById(R.id.txtConditions);
					holder.txtMethod = (TextView)row.findViewById(R.id.txtMethod);
				}
				holder.txtLevel = (TextView)row.findViewById(R.id.txtLevel);
				holder.txtRate0 = (TextView)row.findViewById(R.id.txtRate0);
				holder.txtRate1 = (TextView)row.findViewById(R.id.txtRate1);
				holder.txtRate2 = (TextView)row.findViewById(R.id.txtRate2);
				holder.txtRate3 = (TextView)row.findViewById(R.id.txtRate3);
				if (layoutResourceId == R.layout.list_catch_bw_row) {
					holder.txtRate4 = (TextView)row.findViewById(R.id.txtRate4);
				}
			}

			row.setTag(holder);
		} else {
			holder = (ListCatchHolder)row.getTag();
		}

		CatchLoc cache = data[position];
		holder.txtLocation.setText(cache.Location);
		if (layoutResourceId == R.layout.list_catch_xy_row) {
			holder.txtConditions.setText(cache.Condition);
			holder.txtLevel.setText(cache.Level);
			holder.txtRate0.setText(cache.Rate0);
		} else {
			if (layoutResourceId != R.layout.list_catch_gsc_row) {
				Helper.setMyText(holder.txtConditions, cache.Condition, View.GONE);
				Helper.setMyText(holder.txtMethod, cache.Method, View.GONE);
			}
			holder.txtLevel.setText(cache.Level);
			// A non-empty Rate0 shows that single rate and hides the per-slot rates. Otherwise
			// Rate0 is hidden and Rate1 to Rate3 are filled instead, plus Rate4 on the bw row.
			if (!Helper.isNullOrEmpty(cache.Rate0)) {
				Helper.setMyText(holder.txtRate0, cache.Rate0, View.INVISIBLE);
				holder.txtRate1.setVisibility(View.GONE);
				holder.txtRate2.setVisibility(View.GONE);
				holder.txtRate3.setVisibility(View.GONE);
				if (layoutResourceId == R.layout.list_catch_bw_row) {
					holder.txtRate4.setVisibility(View.GONE);
				}
			} else {
				holder.txtRate0.setVisibility(View.GONE);
				Helper.setMyText(holder.txtRate1, cache.Rate1, View.INVISIBLE);
				Helper.setMyText(holder.txtRate2, cache.Rate2, View.INVISIBLE);
				Helper.setMyText(holder.txtRate3, cache.Rate3, View.INVISIBLE);
				if (layoutResourceId == R.layout.list_catch_bw_row) {
					Helper.setMyText(holder.txtRate4, cache.Rate4, View.INVISIBLE);
				}
			}
		}

		return row;
	}

}
