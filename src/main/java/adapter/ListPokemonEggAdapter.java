/*
 * Shows PokemonLite entries as rows with number, name, picture, favourite toggle and up to two
 * egg-group labels. Row views are cached in a ListPokemonHolder stored as the tag. SetEggs is
 * called on the entry before egg1 and egg2 are read.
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

public class ListPokemonEggAdapter extends ArrayAdapter<PokemonLite> {

	Context context;
	int layoutResourceId;
	PokemonLite data[] = null;

	public ListPokemonEggAdapter(Context context, int layoutResourceId, PokemonLite[] data) {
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
			holder.txtEgg1 = (TextView)row.findViewById(R.id.txtEgg1);
			holder.txtEgg2 = (TextView)row.findViewById(R.id.txtEgg2);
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
		holder.txtId.setText(""+cache.species_id);
		// Picture loading is handed to ImagesTask together with the current shiny-default setting.
		ImagesTask.getPicture(cache.getImgName(), holder.imgPkm, SettingSectionFragment.isShinyByDefault);
		holder.imgFav.setTag(cache.id);
		holder.imgFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingSectionFragment.btnFav(v);
			}
		});
		// The icon is reset on every bind so a recycled row shows this entry's favourite state.
		holder.imgFav.setImageResource((SettingSectionFragment.getFav(cache.id)) ? R.drawable.favyes : R.drawable.favno);
		cache.SetEggs();

		holder.txtEgg1.setText(cache.egg1);
		// egg2 must not be null, since equals is called on it. An empty string hides the second
		// label, and any other value sets VISIBLE again because a recycled row may have hidden it.
		if (cache.egg2.equals("")) {
			holder.txtEgg2.setVisibility(View.GONE);
		} else {
			holder.txtEgg2.setText(cache.egg2);
			holder.txtEgg2.setVisibility(View.VISIBLE);
		}

		return row;
	}}
