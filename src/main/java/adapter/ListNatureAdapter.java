/*
 * Fills one list row per NatureObj with the nature's localized name, looked up by id in
 * MyLanguage.NatureNames, and with its IncStats and DecStats texts. A ListNatureHolder stored as
 * the row's tag keeps the three TextViews, so a recycled row skips findViewById.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dornelix.dex.four.database.MyLanguage;
import com.dornelix.dex.four.database.NatureObj;
import com.dornelix.dex.two.R;

/**
 * Binds each nature's name with the stat it raises and the one it lowers.
 */
public class ListNatureAdapter extends ArrayAdapter<NatureObj> {

	Context context;
	int layoutResourceId;
	NatureObj data[] = null;

	public ListNatureAdapter(Context context, int layoutResourceId, NatureObj[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListNatureHolder holder = null;

		if(row == null) {
			// The context given to the constructor must be an Activity, because the inflater is
			// taken from it through this cast.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListNatureHolder();
			holder.txtName = (TextView)row.findViewById(R.id.txtName);
			holder.txtInc = (TextView)row.findViewById(R.id.txtInc);
			holder.txtDec = (TextView)row.findViewById(R.id.txtDec);

			row.setTag(holder);
		} else {
			holder = (ListNatureHolder)row.getTag();
		}

		// Binding runs for new and recycled rows alike and overwrites whatever the holder's views
		// showed before.
		NatureObj cache = data[position];
		holder.txtName.setText(MyLanguage.NatureNames.Get(cache.id));
		holder.txtInc.setText(cache.IncStats);
		holder.txtDec.setText(cache.DecStats);

		return row;
	}
}
