/*
 * Loads every move_changelog row for one move, and each object holds one row's fields.
 * getChangeLog returns the rows in the order the database gives them, or an empty list when there
 * are none. Moves.getChangeLog turns them into text.
 */
package com.dornelix.dex.four.database;

import android.database.Cursor;

import java.util.ArrayList;

public class MoveChangelog {

	public int move_id, changed_in_version_group_id;
	public int type_id, power, pp, accuracy, effect_id, effect_chance;

	/**
	 * The column order must match the SELECT in getChangeLog.
	 */
	public MoveChangelog(Cursor cursor) {
		move_id = cursor.getInt(0);
		changed_in_version_group_id = cursor.getInt(1);
		type_id = cursor.getInt(2);
		power = cursor.getInt(3);
		pp = cursor.getInt(4);
		accuracy = cursor.getInt(5);
		effect_id = cursor.getInt(6);
		effect_chance = cursor.getInt(7);
	}

	/**
	 * Uses mDb without opening it; Moves.getChangeLog opens and closes the database around this
	 * call.
	 */
	public static ArrayList<MoveChangelog> getChangeLog(int move_id) {
		ArrayList<MoveChangelog> list = new ArrayList<MoveChangelog>();
		String query = "Select move_id, changed_in_version_group_id, type_id, power, pp, accuracy, effect_id, effect_chance from move_changelog WHERE move_id = "
				+ move_id;
		Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				list.add(new MoveChangelog(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

}
