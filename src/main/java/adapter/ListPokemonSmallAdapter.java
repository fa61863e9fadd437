package adapter;

import android.content.Context;

import com.dornelix.dex.four.database.PokemonLite;

/**
 * The Pokemon list bound into the compact row layout.
 */
public class ListPokemonSmallAdapter extends ListPokemonAdapter {

	public ListPokemonSmallAdapter(Context context, int layoutResourceId, PokemonLite[] data) {
		super(context, layoutResourceId, data);
	}
}
