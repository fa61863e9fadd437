/*
 * Shows the pokemon list, loading every entry or only favourites depending on the isFav argument,
 * and opens the pokemon page for the row that is tapped.
 */
package com.dornelix.dex.four;

import adapter.ListPokemonAdapter;
import adapter.ListPokemonHolder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dornelix.dex.four.database.DataBaseHelper;
import com.dornelix.dex.four.database.PokemonLite;
import com.dornelix.dex.four.pokemonpage.PokemonActivity;
import com.dornelix.dex.two.R;

public class ListSectionFragment extends Fragment {
	public ListSectionFragment()
	{
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_list_section, null);
		ListView listView1 = (ListView)rootView.findViewById(R.id.listView1);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, final View view,
			      int position, long id) {
				  // The id and form id come from the ListPokemonHolder stored as the tapped row
				  // view's tag.
				  PokemonActivity.goToWithId(view.getContext(), ((ListPokemonHolder)view.getTag()).pokemon_id,
						  ((ListPokemonHolder)view.getTag()).form_id);
				  }
			});
		
		listView1.setFastScrollEnabled(true);
		PokemonLite[] list;
		
		// The shared database is opened just for these reads and closed before the adapter is
		// built.
		DataBaseHelper.Instance.open();
		// getArguments must not be null, so this fragment needs an arguments Bundle; if the isFav
		// key is absent, the full list is loaded.
		if (getArguments().getBoolean("isFav", false))
			list = PokemonLite.getAllFav();
		else
			list = PokemonLite.getAll();
		DataBaseHelper.Instance.close();
		
		ListPokemonAdapter adapter = new ListPokemonAdapter(rootView.getContext(), R.layout.list_pokemon_row, list);
		
		
		
		listView1.setAdapter(adapter);
		return rootView;
	}
}
