/*
 * Holds a move search form and a result list that take turns on screen: btnRefine shows the form
 * and hides the list, and a successful search does the reverse. getMoves turns the chosen type,
 * category and numeric filters into one SQL query. It then drops rows whose move name does not
 * contain the typed text, ignoring case.
 */
package com.dornelix.dex.four;

import adapter.ImageTextAdapter;
import adapter.ListMoveAdapter;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.dornelix.dex.four.database.DataBaseHelper;
import com.dornelix.dex.four.database.MoveObj;
import com.dornelix.dex.four.database.MyLanguage;
import com.dornelix.dex.two.R;

import java.util.ArrayList;

public class MovedexSectionFragment extends Fragment {
	Button btnRefine;
	Button btnReset;
	Button btnSearch;
	TableLayout tblSearch;
	AutoCompleteTextView txtSearch;
	LinearLayout linearTitle;
	Spinner ddlType;
	Spinner ddlCat;
	Spinner ddlPwr;
	Spinner ddlAcc;
	Spinner ddlPP;
	EditText txtPwr;
	EditText txtAcc;
	EditText txtPP;
	ListView listView1;
	/**
	 * Entries for the type spinner. Index 0 doubles as no type filter, since getMoves skips a type
	 * of 0.
	 */
	Types[] typelist;
	
	public MovedexSectionFragment()
	{
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_movedex_section, null);
		
		btnRefine = (Button)rootView.findViewById(R.id.btnRefine);
		btnRefine.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnRefine_click(v);
			}
		});
		
		btnReset = (Button)rootView.findViewById(R.id.btnReset);
		btnReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnReset_click(v);
			}
		});
		
		btnSearch = (Button)rootView.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnSearch_click(v);
			}
		});
		
		tblSearch = (TableLayout)rootView.findViewById(R.id.tblSearch);
		linearTitle = (LinearLayout)rootView.findViewById(R.id.linearTitle);
		
		txtSearch = (AutoCompleteTextView)rootView.findViewById(R.id.txtSearch);
		
		ddlType = (Spinner)rootView.findViewById(R.id.ddlType);
		ddlCat = (Spinner)rootView.findViewById(R.id.ddlCat);
		ddlPwr = (Spinner)rootView.findViewById(R.id.ddlPwr);
		ddlAcc = (Spinner)rootView.findViewById(R.id.ddlAcc);
		ddlPP = (Spinner)rootView.findViewById(R.id.ddlPP);
		txtPwr = (EditText)rootView.findViewById(R.id.txtPwr);
		txtAcc = (EditText)rootView.findViewById(R.id.txtAcc);
		txtPP = (EditText)rootView.findViewById(R.id.txtPP);
		// Builds 19 entries with ids 0 through 18; the id is what btnSearch_click passes to
		// getMoves.
		typelist = new Types[19];
		for (int i = 0; i < 19; i++)
		{
			typelist[i] = new Types(i);
		}
		ddlType.setAdapter(new ImageTextAdapter(rootView.getContext(), typelist));
		
		ArrayAdapter<String> namesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, MyLanguage.getMoveAutoComplete());
		
		txtSearch = (AutoCompleteTextView)rootView.findViewById(R.id.txtSearch);
		txtSearch.setAdapter(namesAdapter);
		
		// The category's position is passed on as the damage class id, so Any is 0 and means no
		// filter, Status is 1, Physical 2 and Special 3.
		String[] listCat = {"Any","Status","Physical","Special"};
		// These strings go into the SQL text unchanged as the comparison operator.
		String[] listComp = {">=","=","<="};
		ddlCat.setAdapter(new ArrayAdapter(rootView.getContext(), android.R.layout.simple_spinner_item, listCat));
		ddlPwr.setAdapter(new ArrayAdapter(rootView.getContext(), android.R.layout.simple_spinner_item, listComp));
		ddlAcc.setAdapter(new ArrayAdapter(rootView.getContext(), android.R.layout.simple_spinner_item, listComp));
		ddlPP.setAdapter(new ArrayAdapter(rootView.getContext(), android.R.layout.simple_spinner_item, listComp));
		
		listView1 = (ListView)rootView.findViewById(R.id.listView1);
		listView1.setFastScrollEnabled(true);
		
		// Opens with the form shown and the list hidden.
		btnRefine_click(rootView);
		
		return rootView;
	}
	
	public void btnRefine_click(View view)
	{
		tblSearch.setVisibility(View.VISIBLE);
		btnRefine.setVisibility(View.GONE);
		listView1.setVisibility(View.GONE);
		linearTitle.setVisibility(View.GONE);
	}
	public void btnReset_click(View view)
	{
		// Position 0 of each spinner is the neutral choice: type id 0, which means no type filter;
		// the Any category; and the >= comparator.
		ddlType.setSelection(0);
		ddlCat.setSelection(0);
		ddlPwr.setSelection(0);
		ddlAcc.setSelection(0);
		ddlPP.setSelection(0);
		txtSearch.setText("");
		txtPwr.setText("");
		txtAcc.setText("");
		txtPP.setText("");
	}
	/**
	 * Any failure, such as a filter that is not a number, is shown in a dialog and the form stays
	 * visible.
	 */
	public void btnSearch_click(View view)
	{
		try
		{
			// The selected Types item gives the type id, the category goes by its position, and
			// each comparator goes by its displayed text.
			MoveObj[] list = getMoves(txtSearch.getText().toString(),
					((Types)ddlType.getSelectedItem()).id, 
					ddlCat.getSelectedItemPosition(), 
					ddlPwr.getSelectedItem().toString(), 
					txtPwr.getText().toString(), 
					ddlAcc.getSelectedItem().toString(), 
					txtAcc.getText().toString(), 
					ddlPP.getSelectedItem().toString(), 
					txtPP.getText().toString());
			// The results are shown and the form hidden only after getMoves succeeds.
			listView1.setAdapter(new ListMoveAdapter(view.getContext(), R.layout.list_move_row, list));

			tblSearch.setVisibility(View.GONE);
			btnRefine.setVisibility(View.VISIBLE);
			listView1.setVisibility(View.VISIBLE);
			linearTitle.setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
			AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
			alertDialog.setTitle("ERROR");
			alertDialog.setMessage(e.getMessage());
			alertDialog.show();
		}
	}
	
	public static MoveObj[] getMoves(String name, int type, int category, String pwrComp, String pwr, String accComp, String acc, String ppComp, String pp)				
	{
		// Selects -1 in the second column, where the machine list selects a TM or HM number. Each
		// filter below is appended with AND.
		String query = "Select id, -1 FROM moves";
		ArrayList<String> args = new ArrayList<String>();
		
		// For type 10 and power >= 80, the text grows to Select id, -1 FROM moves AND type_id = 10
		// AND power >= ? with args [80], and the replace below turns the first AND into WHERE.
		// With no filters there is no AND, so every move is read.
		if (type != 0)
			query += " AND type_id = " + type;
		if (category != 0)
			query += " AND damage_class_id = " + category;
		// user-typed values are bound as numbers, the comparators come from a fixed list
		if (!pwr.trim().isEmpty())
		{
			query += " AND power " + pwrComp + " ?";
			// Parsing and printing the number again normalises the text, so " 080 " is bound as
			// 80. A non-number throws NumberFormatException, which btnSearch_click shows in its
			// dialog.
			args.add("" + Integer.parseInt(pwr.trim()));
		}
		if (!acc.trim().isEmpty())
		{
			query += " AND accuracy " + accComp + " ?";
			args.add("" + Integer.parseInt(acc.trim()));
		}
		if (!pp.trim().isEmpty())
		{
			query += " AND pp " + ppComp + " ?";
			args.add("" + Integer.parseInt(pp.trim()));
		}
		// the first condition becomes the WHERE clause
		query = query.replaceFirst("AND", "WHERE");
		
		DataBaseHelper.Instance.open();
		Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, args.toArray(new String[0]));
		ArrayList<MoveObj> list = new ArrayList<MoveObj>();
		if (cursor.moveToFirst())
		{
			do
				{list.add(new MoveObj(cursor));}
			while (cursor.moveToNext());
		}
		cursor.close();
		DataBaseHelper.Instance.close();
		// The name filter runs in Java after the query. It walks backwards so that removing an
		// item does not skip the next one. The match is a case-insensitive substring, so ire keeps
		// any name containing Fire.
		if (!name.trim().isEmpty())
			for  (int i = list.size() - 1; i >= 0; i--)
				if (!MyLanguage.MoveName.Get(list.get(i).move_id).toLowerCase().contains(name.toLowerCase()))
					list.remove(i);
		
		return list.toArray(new MoveObj[0]);
	}
}
