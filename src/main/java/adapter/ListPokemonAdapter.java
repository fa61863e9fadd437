/*
 * Shows PokemonLite entries as rows with number, name, picture, one or two type icons and a
 * favourite toggle. Views are cached in a ListPokemonHolder kept as the row's tag. Each bind
 * copies the entry's id, form id and default form id into that holder.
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
import com.dornelix.dex.four.Types;
import com.dornelix.dex.four.database.PokemonLite;
import com.dornelix.dex.two.R;

public class ListPokemonAdapter extends ArrayAdapter<PokemonLite> {

	Context context;
	int layoutResourceId;
	PokemonLite data[] = null;

	public ListPokemonAdapter(Context context, int layoutResourceId, PokemonLite[] data) {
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
			holder.imgType1 = (ImageView)row.findViewById(R.id.imgType1);
			holder.imgType2 = (ImageView)row.findViewById(R.id.imgType2);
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
		ImagesTask.getPicture(cache.getImgName(), holder.imgPkm, SettingSectionFragment.isShinyByDefault);
		holder.imgType1.setImageResource(Types.get(cache.type_1));
		// The entry id goes into the favourite icon's tag, so the shared static btnFav handler
		// receives a view tagged with this entry's id.
		holder.imgFav.setTag(cache.id);
		holder.imgFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingSectionFragment.btnFav(v);
			}
		});
		// Set on every bind so a recycled row never keeps the previous entry's favourite icon.
		holder.imgFav.setImageResource((SettingSectionFragment.getFav(cache.id)) ? R.drawable.favyes : R.drawable.favno);
		// A type_2 of -1 means there is no second type, so its icon is hidden. The other branch
		// sets VISIBLE again because a recycled row may still be hidden from an earlier
		// single-type entry.
		if (cache.type_2 == -1) {
			holder.imgType2.setVisibility(View.GONE);
		} else {
			holder.imgType2.setImageResource(Types.get(cache.type_2));
			holder.imgType2.setVisibility(View.VISIBLE);
		}

		return row;
	}

}
