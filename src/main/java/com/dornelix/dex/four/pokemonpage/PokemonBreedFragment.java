/*
 * Builds the breeding and training page for PokemonActivity.Pokemon, showing or hiding sections by
 * the selected version group. Breeding data appears from group 3: gender ratio, egg groups, hatch
 * cycles and steps, and compatible partners. Wild held items appear from group 5, and training
 * values are always shown. The partner and held-item lists each come from a query wrapped in open
 * and close on the shared DataBaseHelper. Tapping a partner opens its own page through
 * PokemonActivity.goToWithId.
 */
package com.dornelix.dex.four.pokemonpage;

import adapter.ListPokemonAdapter;
import adapter.ListPokemonHolder;
import adapter.ListWildCarryAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dornelix.dex.four.SettingSectionFragment;
import com.dornelix.dex.four.database.DataBaseHelper;
import com.dornelix.dex.four.database.MyLanguage;
import com.dornelix.dex.four.database.PokemonLite;
import com.dornelix.dex.four.database.WildCarry;
import com.dornelix.dex.two.R;

import java.text.NumberFormat;
import java.util.Locale;

public class PokemonBreedFragment extends Fragment{
	
	ListView listViewItem;
	TableLayout tableWildCarry;
	TableLayout tableBreed1;
	TableLayout tableBreed2;
	
	TextView txtGender;
	TextView txtEggGroup;
	TextView txtHatch;
	TextView txtSteps;
	TextView txtBaseExp;
	TextView txtCaptureRate;
	TextView txtHappy;
	TextView txtGrowth;
	TextView txtExpTop;
	
	View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Inflated with no parent, so the container's layout parameters are not applied to the
		// root.
		view = inflater.inflate(R.layout.pkm_breed_section, null);
		
		//breed 1
		txtGender = (TextView) view.findViewById(R.id.txtGender);
		txtEggGroup = (TextView) view.findViewById(R.id.txtEggGroup);
		txtHatch = (TextView) view.findViewById(R.id.txtHatch);
		txtSteps = (TextView) view.findViewById(R.id.txtSteps);
		//breed 2
		txtBaseExp = (TextView)view.findViewById(R.id.txtBaseExp);
		txtCaptureRate = (TextView)view.findViewById(R.id.txtCaptureRate);
		txtHappy = (TextView)view.findViewById(R.id.txtHappy);		
		txtGrowth = (TextView)view.findViewById(R.id.txtGrowth);
		txtExpTop = (TextView)view.findViewById(R.id.txtExpTop);
		
		
		tableBreed1 = (TableLayout) view.findViewById(R.id.tableBreed1);
		tableBreed2 = (TableLayout) view.findViewById(R.id.tableBreed2);
		
		
		
		// Below version group 3 both breeding tables are hidden and none of their fields are
		// filled.
		if(SettingSectionFragment.version.version_group_id >= 3){
			tableBreed1.setVisibility(View.VISIBLE);
			tableBreed2.setVisibility(View.VISIBLE);
			
			// Each value from 0 to 8 adds 12.5% female, so 3 gives "62.5% male, 37.5% female". -1
			// means genderless and -2 shows "???"; any other value leaves the laid-out text as it
			// is.
			switch (PokemonActivity.Pokemon.gender_rate) {
			case -2:
				txtGender.setText("???");
				break;
			case -1:
				txtGender.setText("Genderless");
				break;
			case 0:
				txtGender.setText("100% male");
				break;
			case 1:
				txtGender.setText("87.5% male, 12.5% female");
				break;
			case 2:
				txtGender.setText("75% male, 25% female");
				break;
			case 3:
				txtGender.setText("62.5% male, 37.5% female");
				break;
			case 4:
				txtGender.setText("50% male, 50% female");
				break;
			case 5:
				txtGender.setText("37.5% male, 62.5% female");
				break;
			case 6:
				txtGender.setText("25% male, 75% female");
				break;
			case 7:
				txtGender.setText("12.5% male, 87.5% female");
				break;
			case 8:
				txtGender.setText("100% female");
				break;

			default:
				break;
			}
			
			
			txtEggGroup.setText(PokemonActivity.Pokemon.eggGroups);
			txtHatch.setText(""+PokemonActivity.Pokemon.hatch_counter);
			// Steps are computed as 255 × (hatch_counter + 1); for example, a counter of 20 gives
			// 5355.
			txtSteps.setText(""+(255*(PokemonActivity.Pokemon.hatch_counter+1)) );
			
			TextView txtComp = (TextView)view.findViewById(R.id.txtComp);
			TableRow rowComp1 = (TableRow)view.findViewById(R.id.rowComp1);
			TableRow rowComp2 = (TableRow)view.findViewById(R.id.rowComp2);
			
			// Both rows are hidden first, then exactly one is shown by the branch below.
			rowComp1.setVisibility(View.GONE);
			rowComp2.setVisibility(View.GONE);
			// This species id skips the partner query and shows a fixed message instead.
			if(PokemonActivity.Pokemon.species_id == 132){
				rowComp2.setVisibility(View.VISIBLE);
				txtComp.setText("Ditto can breed with any other breedable Pokémon, but can never produce a Ditto egg.");
			}else {
				ListView listViewPkm = (ListView) view.findViewById(R.id.listViewPkm);
				listViewPkm.setOnItemClickListener(new AdapterView.OnItemClickListener() {          
			        public void onItemClick(AdapterView parent, View view, int position, long id) { 
			        	
			        	// Each row's tag must be a ListPokemonHolder carrying the target's species
			        	// and form ids.
			        	PokemonActivity.goToWithId(view.getContext(), ((ListPokemonHolder)view.getTag()).pokemon_id , ((ListPokemonHolder)view.getTag()).form_id );
			        }  
			    });
				
				// The database is open only for the query and is closed before the adapter gets
				// the resulting array.
				DataBaseHelper.Instance.open();
				PokemonLite[] items = PokemonLite.getCompatible(PokemonActivity.Pokemon.species_id, PokemonActivity.Pokemon.gender_rate, PokemonActivity.Pokemon.evolution_chain_id);
				DataBaseHelper.Instance.close();
				
				
				// An empty result shows the cannot-breed message in place of the list.
				if(items.length == 0){
					rowComp2.setVisibility(View.VISIBLE);
					txtComp.setText(PokemonActivity.Pokemon.getName() + "  cannot breed.");
				}else{
					rowComp1.setVisibility(View.VISIBLE);
					ListPokemonAdapter adapter1 = new ListPokemonAdapter(view.getContext(), R.layout.list_pokemon_row, items);
					listViewPkm.setAdapter(adapter1);
				}
			}
		}else{
			tableBreed1.setVisibility(View.GONE);
			tableBreed2.setVisibility(View.GONE);
		}
		
		
		//wild carry item

		listViewItem = (ListView) view.findViewById(R.id.listViewItem);
		
		tableWildCarry = (TableLayout) view.findViewById(R.id.tableWildCarry);
		// Held items are shown only from version group 5, queried by form id and version group.
		if(SettingSectionFragment.version.version_group_id >= 5){
			tableWildCarry.setVisibility(View.VISIBLE);	
			
			DataBaseHelper.Instance.open();			
			WildCarry[] items = WildCarry.getWildCarry(PokemonActivity.Pokemon.id, SettingSectionFragment.version.version_group_id);
			DataBaseHelper.Instance.close();
							
			ListWildCarryAdapter adapter1 = new ListWildCarryAdapter(view.getContext(), items );
			listViewItem.setAdapter(adapter1);
		}else{
			tableWildCarry.setVisibility(View.GONE);	
		}
		
		
		// These training values are filled for every version group.
		txtBaseExp.setText(""+PokemonActivity.Pokemon.base_experience);
		txtCaptureRate.setText(""+PokemonActivity.Pokemon.capture_rate);
		txtHappy.setText(""+PokemonActivity.Pokemon.base_happiness);		
		txtGrowth.setText(MyLanguage.GrowthRateNames.Get(PokemonActivity.Pokemon.growth_rate_id) );
		
		// Formatted with US digit grouping whatever the device locale, so 1250000 shows as
		// "1,250,000".
		txtExpTop.setText(NumberFormat.getNumberInstance(Locale.US).format(PokemonActivity.Pokemon.expTop));
		
		
		return view;
	}
}
