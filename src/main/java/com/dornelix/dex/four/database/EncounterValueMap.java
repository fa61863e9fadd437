/*
 * Loads encounter_condition_value_map once into two lookup tables keyed by encounter id. Condition
 * values 3, 4, 5, 17, 18, 19 and 20 go to timeConds, and every other value goes to otherConds.
 * getInstance builds the single instance on first use, opening the database before the
 * constructor's query and closing it afterwards. Later calls return the cached maps without
 * touching the database.
 */
package com.dornelix.dex.four.database;

import android.database.Cursor;
import android.util.SparseIntArray;

public class EncounterValueMap {
	
	/**
	 * Set on the first getInstance call and kept for the life of the process.
	 */
	static EncounterValueMap instance;
	
	public SparseIntArray timeConds;
	public SparseIntArray otherConds;
	
	public static EncounterValueMap getInstance() {
		if (instance == null) {
			DataBaseHelper.Instance.open();
			instance = new EncounterValueMap();
			DataBaseHelper.Instance.close();
		}
		return instance;
	}

	private EncounterValueMap() {
		timeConds = new SparseIntArray();
		otherConds = new SparseIntArray();
		
		String query = "SELECT encounter_id,encounter_condition_value_id FROM encounter_condition_value_map";

		Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int encounter_id = cursor.getInt(0);
				int encounter_condition_value_id = cursor.getInt(1);

				// If one encounter has several rows in the same group, put overwrites the earlier
				// value, so the last row read wins.
				if (encounter_condition_value_id == 3
						|| encounter_condition_value_id == 4
						|| encounter_condition_value_id == 5
						|| encounter_condition_value_id == 17
						|| encounter_condition_value_id == 18
						|| encounter_condition_value_id == 19
						|| encounter_condition_value_id == 20)
					timeConds.put(encounter_id, encounter_condition_value_id);
				else
					otherConds.put(encounter_id,encounter_condition_value_id);
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

}
