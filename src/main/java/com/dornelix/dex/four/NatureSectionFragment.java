/*
 * Shows every nature ordered by identifier in a list using the nature row layout. Each NatureObj
 * is built from its id and the ids of the stat it raises and the stat it lowers.
 */
package com.dornelix.dex.four;

import adapter.ListNatureAdapter;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dornelix.dex.four.database.DataBaseHelper;
import com.dornelix.dex.four.database.NatureObj;
import com.dornelix.dex.two.R;

import java.util.ArrayList;
import java.util.List;

public class NatureSectionFragment extends Fragment{
	public NatureSectionFragment()
	{
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nature_section, null);
		ListView listView1 = (ListView)rootView.findViewById(R.id.listView1);
		
		List<NatureObj> list = new ArrayList<NatureObj>();
		
		// The database is opened only around this query and closed before the adapter is created
		// from the loaded array.
		DataBaseHelper.Instance.open();
		Cursor cursor;
		String query = "Select id, increased_stat_id, decreased_stat_id FROM natures ORDER BY identifier";
		cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
		// An empty table leaves moveToFirst false and the list empty.
		if (cursor.moveToFirst())
			do
				{list.add(new NatureObj(cursor));}
			while (cursor.moveToNext());
		cursor.close();
				
		DataBaseHelper.Instance.close();
		
		ListNatureAdapter adapter = new ListNatureAdapter(rootView.getContext(), R.layout.list_nature_row, list.toArray(new NatureObj[0]));
		listView1.setAdapter(adapter);
		
		return rootView;
	}
}
