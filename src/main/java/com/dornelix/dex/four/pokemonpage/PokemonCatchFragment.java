/*
 * Lists where PokemonActivity.Pokemon can be caught in the selected version, using locations read
 * from the database between open and close. When there are results, the row and header layouts are
 * picked by generation, the list is filled, and the header is inflated into a stub. Otherwise the
 * list and header are hidden and a message naming the version is shown.
 */
package com.dornelix.dex.four.pokemonpage;

import adapter.ListCatchAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelix.dex.four.SettingSectionFragment;
import com.dornelix.dex.four.database.CatchLoc;
import com.dornelix.dex.four.database.DataBaseHelper;
import com.dornelix.dex.two.R;

public class PokemonCatchFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.pkm_catch_section, null);

		ListView listView1 = (ListView) view.findViewById(R.id.listView1);

		TextView txtNone = (TextView) view.findViewById(R.id.txtNone);

		ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewStub);



		DataBaseHelper.Instance.open();
		CatchLoc[] items = CatchLoc.get(PokemonActivity.Pokemon);
		DataBaseHelper.Instance.close();

		if(items.length > 0){
			listView1.setVisibility(View.VISIBLE);
			txtNone.setVisibility(View.GONE);

			// The default layouts are used for any generation other than 2, 5 or 6.
			int list_id = R.layout.list_catch_norm_row;
			int header_id = R.layout.list_catch_norm_header;

			switch (SettingSectionFragment.version.generation_id) {
			case 2:
				list_id = R.layout.list_catch_gsc_row;
				header_id = R.layout.list_catch_gsc_header;
				break;
			case 5:
				list_id = R.layout.list_catch_bw_row;
				header_id = R.layout.list_catch_bw_header;
				break;
			case 6:
				list_id = R.layout.list_catch_xy_row;
				header_id = R.layout.list_catch_xy_header;
				break;				
			}

			ListCatchAdapter adapter1 = new ListCatchAdapter(view.getContext(), list_id , items );
			listView1.setAdapter(adapter1);

			// The layout must be set before inflate(). A ViewStub can be inflated only once, which
			// holds here because the view is freshly inflated on each onCreateView.
			viewStub.setLayoutResource(header_id);
			viewStub.inflate();
			viewStub.setVisibility(View.VISIBLE);

		}else{
			listView1.setVisibility(View.GONE);
			txtNone.setVisibility(View.VISIBLE);
			// With no locations, the version name is put in the message and the header stub stays
			// hidden.
			txtNone.setText("This pokémon can't be found in "+SettingSectionFragment.version.name);
			viewStub.setVisibility(View.GONE);


		}


		return view;
	}



}
