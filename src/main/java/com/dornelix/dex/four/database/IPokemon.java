/*
 * Holds a Pokémon row's ids and builds its display name and image name from MyLanguage lookup
 * tables.
 */
package com.dornelix.dex.four.database;

import com.dornelix.dex.four.Helper;

public class IPokemon {
	public int id, species_id, form_id, default_form_id, type_1, type_2, evolution_chain_id;
	
	/**
	 * A default form gets the species name. Other forms first try a full form name keyed by
	 * default_form_id, then the species name with the form name in parentheses, and finally the
	 * plain species name.
	 */
	public String getName() {
		String temp;
		if (this.id == this.default_form_id) {
			temp = MyLanguage.SpeciesName.Get(species_id);
		} else {
			temp = MyLanguage.FormPokemonNames.Get(this.default_form_id);
			if (temp.equals("")) {
				String tempForm = MyLanguage.FormNames.Get(this.default_form_id);
				if (!tempForm.equals(""))
					temp = MyLanguage.SpeciesName.Get(species_id) + " (" + tempForm + ")";
				else
					temp = MyLanguage.SpeciesName.Get(species_id);
			}
		}
		
		return temp;
	}
	
	public String getImgName() {
		// Species 25 with no form identifier gives "25"; with identifier "alpha" it gives
		// "25-alpha".
		return (Helper.isNullOrEmpty(MyLanguage.FormIdentifier.Get(this.form_id))) ? "" + this.species_id : this.species_id + "-" + MyLanguage.FormIdentifier.Get(this.form_id);
	}
}
