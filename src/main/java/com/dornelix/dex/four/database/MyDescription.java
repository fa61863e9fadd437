/*
 * Chooses one flavor text for a species, move or ability in the user's language. Each getter
 * builds a query for the id and passes the value to match: the version id for species, the version
 * group id for moves and abilities. Process loads every row for that id, then tries an exact
 * language-and-version match. Next it tries the newest version in that language, then the same two
 * steps for language id 9. When nothing fits, it returns a "???" placeholder.
 */
package com.dornelix.dex.four.database;

import android.database.Cursor;

import com.dornelix.dex.four.SettingSectionFragment;

import java.util.ArrayList;
import java.util.List;

public class MyDescription {
	/**
	 * version_or_group_id holds a version id for species rows and a version group id for move and
	 * ability rows.
	 */
	int id, language_id, version_or_group_id;
	public String flavor_text;
	
	/**
	 * Fallback used only when no row exists in either language.
	 */
	private MyDescription() {
		this.flavor_text = "???";
	}
	
	public MyDescription(Cursor cursor) {
		this.id = cursor.getInt(0); 
		this.version_or_group_id = cursor.getInt(1); 
		this.language_id = cursor.getInt(2); 
		this.flavor_text = cursor.getString(3);
	}
	
	public static MyDescription getPokemon(int id) {
		return Process("SELECT species_id, version_id, language_id, flavor_text FROM pokemon_species_flavor_text WHERE species_id = " + id, SettingSectionFragment.version.id);
	}
	
	public static MyDescription getMove(int id) {
		return Process("SELECT move_id, version_group_id, language_id, flavor_text FROM move_flavor_text WHERE move_id = " + id, SettingSectionFragment.version.version_group_id);
	}
	
	public static MyDescription getAbility(int id) {
		return Process("SELECT ability_id, version_group_id, language_id, flavor_text FROM ability_flavor_text WHERE ability_id = " + id, SettingSectionFragment.version.version_group_id);
	}
	
	private static MyDescription Process(String query, int version_target) {
		// The database is open only for the query; all choosing happens afterwards on the
		// in-memory list.
		DataBaseHelper.Instance.open();
		
		Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query , null);
		List<MyDescription> list = new ArrayList<MyDescription>();
		
		if (cursor.moveToFirst()) {
			do {
				list.add(new MyDescription(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		DataBaseHelper.Instance.close();
		
		// First choice: a row in SettingSectionFragment.LangId for exactly the target version.
		for (int i=0; i<list.size(); i++) {
			if (list.get(i).language_id == SettingSectionFragment.LangId && list.get(i).version_or_group_id == version_target)
				return list.get(i);
		}
		
		MyDescription temp = null;
		
		// Otherwise the highest version in that language, and ties keep the first row read.
		// Versions 10, 14 and 12 with target 20 pick 14.
		for (int i=0; i<list.size(); i++) {
			if (list.get(i).language_id == SettingSectionFragment.LangId) {
				if (temp == null)
					temp = list.get(i);
				else if (list.get(i).version_or_group_id > temp.version_or_group_id)
					temp = list.get(i);
			}
		}
		
		// Language id 9 is tried only when the chosen language has no rows at all. Within it, an
		// exact version match returns at once; otherwise the highest version seen is kept.
		if (temp == null) {
			for (int i=0; i<list.size(); i++) {
				if (list.get(i).language_id == 9) {
					if (list.get(i).version_or_group_id == version_target)
						return list.get(i);
					else {
						if (temp == null)
							temp = list.get(i);
						else if (list.get(i).version_or_group_id > temp.version_or_group_id)
							temp = list.get(i);
					}
				}
			}
		
			// No rows in either language give the "???" placeholder instead of null.
			if (temp == null)
				temp = new MyDescription();
		}
		
		return temp;
	}
}
