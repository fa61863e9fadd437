/*
 * One holder is shared by the Pokémon adapters. Each adapter fills only the views its layout has,
 * leaving the rest null, and keeps the bound entry's ids here.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ListPokemonHolder {

	TextView txtId;
	TextView txtName;
	ImageView imgPkm;
	ImageView imgType1;
	ImageView imgType2;
	
	TextView txtHp;
	TextView txtAtk;
	TextView txtDef;
	TextView txtSpAtk;
	TextView txtSpDef;
	TextView txtSpd;
	TextView txtTotal;
	
	TextView txtEgg1;
	TextView txtEgg2;
	
	ImageView imgFav;

	public int pokemon_id;
	public int form_id;
	public int default_form_id;
}
