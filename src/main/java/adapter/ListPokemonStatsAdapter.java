/*
 * Shows PokemonLite entries as rows with number, name, picture, favourite toggle, six stat values
 * from stats and their total. Views live in a ListPokemonHolder kept as the row's tag. A new row
 * inflates and looks them up once, and a reused row takes the holder back.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelix.dex.four.ImagesTask;
import com.dornelix.dex.four.SettingSectionFragment;
import com.dornelix.dex.four.database.PokemonLite;
import com.dornelix.dex.two.R;

public class ListPokemonStatsAdapter extends ArrayAdapter<PokemonLite> {

	Context context;
	int layoutResourceId;
	PokemonLite data[] = null;

	public ListPokemonStatsAdapter(Context context, int layoutResourceId, PokemonLite[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListPokemonHolder holder = null;

		if(row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListPokemonHolder();
			holder.txtId = (TextView)row.findViewById(R.id.txtId);
			holder.txtName = (TextView)row.findViewById(R.id.txtName);
			holder.imgPkm = (ImageView)row.findViewById(R.id.imgPkm);
			holder.txtHp = (TextView)row.findViewById(R.id.txtHp);
			holder.txtAtk = (TextView)row.findViewById(R.id.txtAtk);
			holder.txtDef = (TextView)row.findViewById(R.id.txtDef);
			holder.txtSpAtk = (TextView)row.findViewById(R.id.txtSpAtk);
			holder.txtSpDef = (TextView)row.findViewById(R.id.txtSpDef);
			holder.txtSpd = (TextView)row.findViewById(R.id.txtSpd);
			holder.txtTotal = (TextView)row.findViewById(R.id.txtTotal);
			holder.imgFav = (ImageView)row.findViewById(R.id.imgFav);
  
			row.setTag(holder);
		} else {
			holder = (ListPokemonHolder)row.getTag();
		}

		PokemonLite cache = data[position];
		holder.pokemon_id = cache.id;
		holder.form_id = cache.form_id;
		holder.default_form_id = cache.default_form_id;
		holder.txtName.setText(cache.getName());
		// The number shown is species_id, while the holder and the favourite tag use the entry id.
		holder.txtId.setText(""+cache.species_id);
		ImagesTask.getPicture(cache.getImgName(), holder.imgPkm, SettingSectionFragment.isShinyByDefault);
		holder.imgFav.setTag(cache.id);
		holder.imgFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingSectionFragment.btnFav(v);
			}
		});
		holder.imgFav.setImageResource((SettingSectionFragment.getFav(cache.id)) ? R.drawable.favyes : R.drawable.favno);
		// SetStats runs before stats is read; slots 0 to 5 feed the Hp, Atk, Def, SpAtk, SpDef and
		// Spd views in that order.
		cache.SetStats();

		holder.txtHp.setText(""+cache.stats[0]);
		holder.txtAtk.setText(""+cache.stats[1]);
		holder.txtDef.setText(""+cache.stats[2]);
		holder.txtSpAtk.setText(""+cache.stats[3]);
		holder.txtSpDef.setText(""+cache.stats[4]);
		holder.txtSpd.setText(""+cache.stats[5]);
		// The total is summed here at bind time; for example, 45+49+49+65+65+45 gives 318.
		holder.txtTotal.setText(""+(cache.stats[0]+cache.stats[1]+cache.stats[2]+cache.stats[3]+cache.stats[4]+cache.stats[5]));

		return row;
	}

}
