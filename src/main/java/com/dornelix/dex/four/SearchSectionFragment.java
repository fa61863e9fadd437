/*
 * Provides a search form that filters entries by name, two types, a move and how it is learnt, two
 * egg groups, and favorite or caught flags, then shows the results in a list. The fragment
 * switches between two states: the form scroll view is visible, or the result list is visible with
 * a Refine button. btnRefine_click and btnSearch_click switch between these states, and
 * onCreateView starts in the form state. Types ids and spinner positions are passed straight to
 * PokemonLite.search inside a database open/close pair, and the list type spinner picks which row
 * adapter renders the returned array.
 */
package com.dornelix.dex.four;

import adapter.ImageTextAdapter;
import adapter.ListPokemonAdapter;
import adapter.ListPokemonEVAdapter;
import adapter.ListPokemonEggAdapter;
import adapter.ListPokemonHolder;
import adapter.ListPokemonSmallAdapter;
import adapter.ListPokemonStatsAdapter;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.dornelix.dex.four.database.DataBaseHelper;
import com.dornelix.dex.four.database.MyLanguage;
import com.dornelix.dex.four.database.PokemonLite;
import com.dornelix.dex.four.pokemonpage.PokemonActivity;
import com.dornelix.dex.two.R;

import java.util.ArrayList;
import java.util.List;

public class SearchSectionFragment extends Fragment {

	ScrollView tblSearch;
	ListView listView1;
	Button btnRefine;
	Button btnReset;
	Button btnSearch;
	AutoCompleteTextView txtSearch;
	AutoCompleteTextView txtMove;
	Spinner ddlType1;
	Spinner ddlType2;
	Spinner ddlEgg1;
	Spinner ddlEgg2;
	Spinner ddlLearnt;
	Spinner ddlOrder;
	Spinner ddlListType;
	CheckBox cbFav;
	CheckBox cbNFav;
	CheckBox cbCatch;
	View header_stats;
	View header_ev;

	/**
	 * Ends up holding the 20-entry array built for ddlType2, because it is reassigned after
	 * ddlType1's adapter is created.
	 */
	Types[] typelist;

	@Override
	public View onCreateView(
	        LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    View view = inflater.inflate( R.layout.main_search_section, null);
	    
	    btnRefine = (Button)view.findViewById(R.id.btnRefine);
		btnRefine.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
                btnRefine_click(v);					
			}			
		});
		
		btnReset = (Button)view.findViewById(R.id.btnReset);
		btnReset.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
                btnReset_click(v);					
			}			
		});
		
		btnSearch = (Button)view.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
                btnSearch_click(v);					
			}			
		});
		
		tblSearch = (ScrollView)view.findViewById(R.id.tblSearch);
		ddlType1 = (Spinner)view.findViewById(R.id.ddlType1);
		ddlType2 = (Spinner)view.findViewById(R.id.ddlType2);
		ddlEgg1 = (Spinner)view.findViewById(R.id.ddlEgg1);
		ddlEgg2 = (Spinner)view.findViewById(R.id.ddlEgg2);

		cbFav = (CheckBox)view.findViewById(R.id.cbFav);
		cbNFav = (CheckBox)view.findViewById(R.id.cbNFav);
		cbCatch = (CheckBox)view.findViewById(R.id.cbCatch);
		
		ddlLearnt = (Spinner)view.findViewById(R.id.ddlLearnt);
		ddlOrder = (Spinner)view.findViewById(R.id.ddlOrder);
		ddlListType = (Spinner)view.findViewById(R.id.ddlListType);

		header_stats = view.findViewById(R.id.header_stats);
		header_ev = view.findViewById(R.id.header_ev);

		// Both header rows start hidden; only btnSearch_click shows one, and only for the Stats or
		// EV Yield list types.
		header_stats.setVisibility(View.GONE);
		header_ev.setVisibility(View.GONE);		
		
		// The first type spinner gets Types ids 0 to 18 only; position 0 holds Types(0), which
		// btnReset_click selects again.
		typelist = new Types[19];
		for (int i=0;i<19;i++)
			typelist[i] = new Types(i);
		
		
		ddlType1.setAdapter(new ImageTextAdapter(view.getContext(), typelist));
		
		// The second spinner gets the same 19 ids plus Types(-1) as a 20th entry at position 19.
		typelist = new Types[20];
		for (int i=0;i<19;i++)
			typelist[i] = new Types(i);		
		typelist[19] = new Types(-1);
		
		ddlType2.setAdapter(new ImageTextAdapter(view.getContext(), typelist));		
		
		// The egg group query must run between open and close, because mDb is only used while the
		// helper is open.
		DataBaseHelper.Instance.open();
		
		String query="Select identifier from egg_group order by id";	
		Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
				
		List<String> list_Group = new ArrayList<String>();
		if (cursor.moveToFirst()) {
			do {
				list_Group.add(cursor.getString(0));				
			} while (cursor.moveToNext());		
		}
		cursor.close();

		// Inserting Any at index 0 shifts every group down by one, so spinner position k (k ≥ 1)
		// matches the kth row of the query in id order; for example, position 2 is the second row.
		// The raw position is what btnSearch_click passes on.
		list_Group.add(0, "Any");
				
		DataBaseHelper.Instance.close();			
		
		// Both egg spinners share one list, so they offer the same choices at the same positions.
		ddlEgg1.setAdapter(new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, list_Group));
		ddlEgg2.setAdapter(new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, list_Group));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
		        android.R.layout.simple_dropdown_item_1line, MyLanguage.getAutoComplete());
		
		txtSearch = (AutoCompleteTextView)view.findViewById(R.id.txtSearch);
		txtSearch.setAdapter(adapter);
		
		adapter = new ArrayAdapter<String>(getActivity(),
		        android.R.layout.simple_dropdown_item_1line, MyLanguage.getMoveAutoComplete());
		
		txtMove = (AutoCompleteTextView)view.findViewById(R.id.txtMove);
		txtMove.setAdapter(adapter);
		
		// The position in this list, 0 to 5 with 0 as Any, is passed as the learnt method
		// argument.
		String[] listLearnt={"Any", "Level up", "Machine", "Tutor", "Egg", "Form"};

		// The trailing comma adds no element, so the order spinner has 16 positions, 0 to 15, and
		// the chosen position is passed as the order argument.
		String[] listOrder={"1-802", "A-Z", "Evolution",
				"Stats - Hp", "Stats - Atk", "Stats - Def", "Stats - Sp.Atk", "Stats - Sp.Def", "Stats - Spd", "Stats - Total", 
				"EV - Hp", "EV - Atk", "EV - Def", "EV - Sp.Atk", "EV - Sp.Def", "EV - Spd",};

		String[] listListType={"Normal", "Small", "Stats", "EV Yield", "Egg Groups"};
		
		ddlLearnt.setAdapter(new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, listLearnt));

		ddlOrder.setAdapter(new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, listOrder));
		
		ddlListType.setAdapter(new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, listListType));

		listView1 = (ListView)view.findViewById(R.id.listView1);
		// Opening an entry reads pokemon_id and form_id from the row's tag, so every row adapter
		// set in btnSearch_click must tag its rows with a ListPokemonHolder.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				PokemonActivity.goToWithId(
						itemView.getContext(), 
						((ListPokemonHolder)itemView.getTag()).pokemon_id,
						((ListPokemonHolder)itemView.getTag()).form_id);
				
			}
		});
		listView1.setFastScrollEnabled(true);
		
		// Calling this last puts the fragment in the form state: headers hidden, form shown,
		// Refine button and list hidden.
		btnRefine_click(view);
		
	    return view;
	}
	
	/**
	 * Returns to the form without clearing any field, so the previous criteria remain for another
	 * search.
	 */
	public void btnRefine_click(View v)
	{		
		header_stats.setVisibility(View.GONE);
		header_ev.setVisibility(View.GONE);					
		tblSearch.setVisibility(View.VISIBLE);
		btnRefine.setVisibility(View.GONE);
		listView1.setVisibility(View.GONE);
	}
	
	/**
	 * Moves each listed spinner to position 0 and clears the name and move texts and the check boxes.
	 */
	public void btnReset_click(View v)
	{
		ddlType1.setSelection(0);
		ddlType2.setSelection(0);
		txtSearch.setText("");
		txtMove.setText("");
		ddlEgg1.setSelection(0);
		ddlEgg2.setSelection(0);
		cbFav.setChecked(false);
		cbNFav.setChecked(false);
		cbCatch.setChecked(false);
		ddlLearnt.setSelection(0);
		ddlOrder.setSelection(0);		
		ddlListType.setSelection(0);		
		
	}
	
	/**
	 * Runs the search with the current form values, then switches to the result view.
	 */
	public void btnSearch_click(View v)
	{
		DataBaseHelper.Instance.open();
		// Text fields go in as plain strings, type spinners as the selected Types id, and the
		// other spinners as raw positions; for example, choosing Machine in ddlLearnt passes 2.
		PokemonLite []items = PokemonLite.search(
				txtSearch.getText().toString(), 
				((Types)ddlType1.getSelectedItem()).id, 
				((Types)ddlType2.getSelectedItem()).id, 
				txtMove.getText().toString(), 
				ddlLearnt.getSelectedItemPosition(),
				ddlEgg1.getSelectedItemPosition(),
				ddlEgg2.getSelectedItemPosition(),
				cbFav.isChecked(),
				cbNFav.isChecked(),
				cbCatch.isChecked(),
				ddlOrder.getSelectedItemPosition(),
				v.getContext());			
		DataBaseHelper.Instance.close();
		
		
		// Both headers are hidden first, so a header left by an earlier Stats or EV Yield search
		// does not stay above a different list type.
		header_stats.setVisibility(View.GONE);
		header_ev.setVisibility(View.GONE);		
		
		// Position 0 (Normal) and any other unmatched value use the default row adapter; positions
		// 2 and 3 also show their matching column header.
		switch (ddlListType.getSelectedItemPosition())
		{
			case 1:			
				listView1.setAdapter(new ListPokemonSmallAdapter(v.getContext(),R.layout.list_pokemon_small_row, items));
				break;
			case 2:
				listView1.setAdapter(new ListPokemonStatsAdapter(v.getContext(),R.layout.list_pokemon_stats_row, items));
				header_stats.setVisibility(View.VISIBLE);
				break;
			case 3:
				listView1.setAdapter(new ListPokemonEVAdapter(v.getContext(),R.layout.list_pokemon_ev_row, items));
				header_ev.setVisibility(View.VISIBLE);
				break;
			case 4:
				listView1.setAdapter(new ListPokemonEggAdapter(v.getContext(),R.layout.list_pokemon_egg_row, items));
				break;
			default:				
				listView1.setAdapter(new ListPokemonAdapter(v.getContext(),R.layout.list_pokemon_row, items));
				break;				
		}
				
		tblSearch.setVisibility(View.GONE);		
		btnRefine.setVisibility(View.VISIBLE);							
		listView1.setVisibility(View.VISIBLE);
	}	
	
}
