/*
 * Caches every row of the moves table in a static SparseArray keyed by move id. get reads only
 * that cache, so getAll has to run before any get. Each Moves builds its change-log text the first
 * time getChangeLog is called, opening the database for that query, and keeps the result.
 */
package com.dornelix.dex.four.database;

import android.database.Cursor;
import android.util.SparseArray;

import com.dornelix.dex.four.Types;

import java.util.ArrayList;

public class Moves {
	public int id, type_id, power, pp, damage_class_id, accuracy, effect_id, effect_chance;
	
	/**
	 * "a" marks a log not built yet; once built it is the final text, possibly empty.
	 */
	public String ChangeLog = "a";

	public String getChangeLog() {
		if (this.ChangeLog.equals("a")) {
			DataBaseHelper.Instance.open();
			this.ChangeLog = "";
			ArrayList<MoveChangelog> temp = MoveChangelog.getChangeLog(this.id);
			// A non-empty log starts with an extra newline, so one power entry gives "\n\nBefore "
			// + group names + "Power is 60".
			if (temp.size() != 0) this.ChangeLog += "\n";
			for (int i=0; i<temp.size(); i++) {
				this.ChangeLog += "\n" + "Before " + Versions.getGroupNames(temp.get(i).changed_in_version_group_id);
				// Each entry reports only the first field not equal to -1, checked in the order
				// type, power, pp, accuracy. An entry with all four at -1 adds just its "Before"
				// part.
				if (temp.get(i).type_id != -1)
					this.ChangeLog += "Type is " + Types.getStr(temp.get(i).type_id);
				else if (temp.get(i).power != -1)
					this.ChangeLog += "Power is " + temp.get(i).power;
				else if (temp.get(i).pp != -1)
					this.ChangeLog += "PP is " + temp.get(i).pp;
				else if (temp.get(i).accuracy != -1)
					this.ChangeLog += "Accuracy is " + temp.get(i).accuracy + "%";
			}
			DataBaseHelper.Instance.close();
		}
		return this.ChangeLog;
	}

	private static SparseArray<Moves> moves;

	private Moves(Cursor cursor) {
		this.id = cursor.getInt(0); 
		this.type_id = cursor.getInt(1); 
		this.power = cursor.getInt(2); 
		this.pp = cursor.getInt(3); 
		this.accuracy = cursor.getInt(4); 
		this.damage_class_id = cursor.getInt(5); 
		this.effect_id = cursor.getInt(6); 
		this.effect_chance = cursor.getInt(7); 
	}
	
	public static void getAll() {
		String query = "SELECT id, type_id, power, pp, accuracy, damage_class_id, effect_id, effect_chance FROM moves ORDER BY id";
		
		Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
		
		// Each getAll call replaces the whole cache.
		moves = new SparseArray<Moves>();
		
		if (cursor.moveToFirst()) {
			do {
				Moves temp = new Moves(cursor);
				
				// ORDER BY id feeds keys in ascending order, which append handles without
				// searching.
				moves.append(temp.id, temp);
			} while (cursor.moveToNext());
		}
		cursor.close();
	}
	
	public static Moves get(int MoveId) {
		// An unknown id returns null from the SparseArray.
		return moves.get(MoveId);
	}

}
