/*
 * Draws the evolution chain of PokemonActivity.Pokemon in three columns. SetEvo fills evo1, evo2
 * and evo3, then one UcEvo view is added per stage entry. Column weights change when there is no
 * third stage.
 */
package com.dornelix.dex.four.pokemonpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dornelix.dex.two.R;

public class PokemonEvolutionFragment extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.pkm_evoform_section, null);

		// Must run before evo1, evo2 and evo3 are read below.
		PokemonActivity.Pokemon.SetEvo();

		LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
		LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.layout2);
		LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.layout3);
		layout1.removeAllViews();
		layout2.removeAllViews();
		layout3.removeAllViews();


		// With no third stage, the weights become 1.5/1.5/0, so the first two columns split the
		// width evenly and the third gets none. Otherwise 1/1/1 gives each column a third.
		if(PokemonActivity.Pokemon.evo3.length == 0){
			//widen the first 2 cols and hide the third
			layout1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f));
			layout2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f));
			layout3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0f));
		}else{
			//reset to default
			layout1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			layout2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			layout3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}


		// evo1 is a single entry built with the extra true argument; every evo2 and evo3 entry
		// gets its own view.
		layout1.addView(new UcEvo(view.getContext(), PokemonActivity.Pokemon.evo1, true));			

		for(int i=0;i < PokemonActivity.Pokemon.evo2.length;i++ ){
			layout2.addView(new UcEvo(view.getContext(), PokemonActivity.Pokemon.evo2[i] ));
		}						

		for(int i=0;i < PokemonActivity.Pokemon.evo3.length;i++ ){
			layout3.addView(new UcEvo(view.getContext(), PokemonActivity.Pokemon.evo3[i] ));
		}		

		return view;
	}


}
