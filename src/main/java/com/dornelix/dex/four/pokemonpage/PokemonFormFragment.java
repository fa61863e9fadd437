/*
 * Shows every form of PokemonActivity.Pokemon by dealing them across three columns of the layout
 * the evolution page also uses. SetForm fills the form array, which is read right after.
 */
package com.dornelix.dex.four.pokemonpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dornelix.dex.two.R;

public class PokemonFormFragment extends Fragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.pkm_evoform_section, null);

		PokemonActivity.Pokemon.SetForm();

		LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
		LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.layout2);
		LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.layout3);

		layout1.removeAllViews();
		layout2.removeAllViews();
		layout3.removeAllViews();



		// Exactly two forms gives two wide columns and a third of zero width. Any other count uses
		// equal thirds.
		if(PokemonActivity.Pokemon.form.length == 2){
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



		for(int i=0;i < PokemonActivity.Pokemon.form.length;i++ ){
			UcEvo temp = new UcEvo(view.getContext(), PokemonActivity.Pokemon.form[i] );

			// i % 3 deals the forms in turn; with 5 forms, indexes 0 and 3 go to the first column,
			// 1 and 4 to the second, and 2 to the third.
			switch (i%3) {
			case 0:
				layout1.addView(temp);
				break;
			case 1:
				layout2.addView(temp);
				break;
			case 2:
				layout3.addView(temp);
				break;				
			}

		}						

		return view;
	}


}
