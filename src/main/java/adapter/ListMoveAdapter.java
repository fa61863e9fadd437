/*
 * Shows MoveObj entries as rows with level, name, type and category icons, power, accuracy and PP,
 * and opens a popup with the move's details when a row is tapped. Row views are cached in a
 * ListMoveHolder kept as the row's tag. Each bind stores the move id in that holder, and the click
 * listener reads the holder back from the tapped view, so a recycled row opens the move it
 * currently shows.
 */
package adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelix.dex.four.Types;
import com.dornelix.dex.four.database.MachineObj;
import com.dornelix.dex.four.database.MoveObj;
import com.dornelix.dex.four.database.Moves;
import com.dornelix.dex.four.database.MyDescription;
import com.dornelix.dex.four.database.MyLanguage;
import com.dornelix.dex.two.R;

public class ListMoveAdapter extends ArrayAdapter<MoveObj> {

	Context context;
	int layoutResourceId;
	MoveObj data[] = null;

	public ListMoveAdapter(Context context, int layoutResourceId, MoveObj[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListMoveHolder holder = null;

		if(row == null) {
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListMoveHolder();
			holder.txtLevel = (TextView)row.findViewById(R.id.txtLevel);
			holder.txtMove = (TextView)row.findViewById(R.id.txtMove);
			holder.imgType = (ImageView)row.findViewById(R.id.imgType);
			holder.imgCat = (ImageView)row.findViewById(R.id.imgCat);
			holder.txtPwr = (TextView)row.findViewById(R.id.txtPwr);
			holder.txtAcc = (TextView)row.findViewById(R.id.txtAcc);
			holder.txtPP = (TextView)row.findViewById(R.id.txtPP);

			row.setTag(holder);
		} else {
			holder = (ListMoveHolder)row.getTag();
		}

		MoveObj cache = data[position];
		// Must be set on every bind, even for a reused row, because the click listener looks the
		// move up by this id.
		holder.move_id = cache.move_id;
		holder.txtLevel.setText(cache.sLevel);
		holder.txtMove.setText(MyLanguage.MoveName.Get(cache.move_id));
		holder.imgType.setImageResource(Types.get(cache.getMove().type_id));
		holder.imgCat.setImageResource(Types.getCat(cache.getMove().damage_class_id));
		// Concatenating with an empty string turns a number into text, so setText takes the
		// CharSequence overload; the int overload would be read as a string resource id.
		holder.txtPwr.setText(""+cache.getMove().power);
		// An accuracy of 0 is shown as "-", while 95 would show as "95".
		if (cache.getMove().accuracy == 0)
			holder.txtAcc.setText("-");
		else
			holder.txtAcc.setText(""+cache.getMove().accuracy);
		holder.txtPP.setText(""+cache.getMove().pp);
		
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ListMoveHolder holder = (ListMoveHolder)arg0.getTag();
				Moves move = Moves.get(holder.move_id);
				// A new Dialog is built from popup_move on each tap; unlike the row, the popup
				// prints accuracy without the dash substitution.
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.popup_move);
				dialog.setTitle(MyLanguage.MoveName.Get(move.id));
				((ImageView)dialog.findViewById(R.id.imgType)).setImageResource(Types.get(move.type_id));
				((ImageView)dialog.findViewById(R.id.imgCat)).setImageResource(Types.getCat(move.damage_class_id));
				((TextView)dialog.findViewById(R.id.txtCat)).setText(Types.getCatStr(move.damage_class_id));
				((TextView)dialog.findViewById(R.id.txtPwr)).setText(""+move.power);
				((TextView)dialog.findViewById(R.id.txtAcc)).setText(""+move.accuracy);
				((TextView)dialog.findViewById(R.id.txtPP)).setText(""+move.pp);
				((TextView)dialog.findViewById(R.id.txtDesc)).setText(MyDescription.getMove(move.id).flavor_text+move.getChangeLog());
				// The machine text and location shown in the popup come from a MachineObj built
				// from the move id.
				MachineObj temp = new MachineObj(move.id);
				((TextView)dialog.findViewById(R.id.txtMachine)).setText(temp.id);
				((TextView)dialog.findViewById(R.id.txtLocation)).setText(temp.location);
				dialog.show();
			}
		});

		return row;
	}
	

}
