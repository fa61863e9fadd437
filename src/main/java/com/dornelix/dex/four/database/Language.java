/*
 * Reads every row of the language table and builds a Language for each one, matching its iso3166
 * code to a flag drawable stored in src.
 */
package com.dornelix.dex.four.database;

import android.database.Cursor;

import com.dornelix.dex.two.R;

import java.util.ArrayList;
import java.util.List;

public class Language extends ImageTextInterface {
	private String iso3166;
	
	/**
	 * The cursor must be on a row with id, iso3166 and name in that order. A code outside the
	 * eight listed leaves src at its default 0.
	 */
	public Language(Cursor cursor) {
		id = cursor.getInt(0);
		iso3166 = cursor.getString(1);
		name = cursor.getString(2);
		if (iso3166.equals("jp"))
			src = R.drawable.jp;
		else if (iso3166.equals("cn"))
			src = R.drawable.cn;
		else if (iso3166.equals("de"))
			src = R.drawable.de;
		else if (iso3166.equals("es"))
			src = R.drawable.es;
		else if (iso3166.equals("fr"))
			src = R.drawable.fr;
		else if (iso3166.equals("it"))
			src = R.drawable.it;
		else if (iso3166.equals("kr"))
			src = R.drawable.kr;
		else if (iso3166.equals("us"))
			src = R.drawable.us;
	}

	/**
	 * Unlike MachineObj and MyDescription, this method does not call DataBaseHelper.Instance.open
	 * itself before using mDb.
	 */
	public static Language[] getAll() {
		List<Language> list = new ArrayList<Language>();
		String query = "SELECT id, iso3166, name FROM language";
		
		Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
		
		if (cursor.moveToFirst()) {
			do {
				list.add(new Language(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return list.toArray(new Language[0]);
	}
}
