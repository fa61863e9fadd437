/*
 * Lists the TM and HM moves for the version group picked in SettingSectionFragment. It reads both
 * tables into one list of MoveObj and sorts that list before handing it to the row adapter.
 */
package com.dornelix.dex.four;

import adapter.ListMoveAdapter;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dornelix.dex.four.database.DataBaseHelper;
import com.dornelix.dex.four.database.MoveObj;
import com.dornelix.dex.two.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MachineSectionFragment extends Fragment{
	public MachineSectionFragment()
	{
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.pkm_move_section, null);
		ListView listView1 = (ListView)rootView.findViewById(R.id.listView1);
		
		List<MoveObj> list = new ArrayList<MoveObj>();
		
		DataBaseHelper.Instance.open();
		// The version_group_id is concatenated from SettingSectionFragment.version, which must be
		// set before this view is created.
		Cursor cursor;
		// HMs are numbered from 100 so they sort after the TMs
		String query = "Select move_id, hm + 100 FROM hm_location WHERE version_group_id = " + SettingSectionFragment.version.version_group_id + " ORDER BY hm";
		// Each row carries the move id and the machine number, so HM 1 arrives as 101 and reaches
		// MoveObj in the same column position as a TM number.
		cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
		if (cursor.moveToFirst())
			do
				{list.add(new MoveObj(cursor, true));}
			while (cursor.moveToNext());
		cursor.close();
		
		query = "Select move_id, tm FROM tm_location WHERE version_group_id = " + SettingSectionFragment.version.version_group_id + " ORDER BY tm";
		cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
		if (cursor.moveToFirst())
			do
				{list.add(new MoveObj(cursor, true));}
			while (cursor.moveToNext());
		cursor.close();
				
		DataBaseHelper.Instance.close();
		// Sorting happens after both reads, so the ORDER BY clauses only fix the insertion order;
		// the final order comes from MoveObj's own comparison.
		Collections.sort(list);
		
		ListMoveAdapter adapter = new ListMoveAdapter(rootView.getContext(), R.layout.list_move_row, list.toArray(new MoveObj[0]));
		listView1.setAdapter(adapter);
		
		return rootView;
	}
}
