/*
 * Finds which HM or TM teaches a move in the current version group and where it is obtained. The
 * constructor opens the database and checks hm_location first. It reads tm_location only when no
 * HM row matched, then closes the database. Both fields stay "-" when neither table has a row.
 */
package com.dornelix.dex.four.database;

import android.database.Cursor;

import com.dornelix.dex.four.SettingSectionFragment;

import java.text.DecimalFormat;

public class MachineObj {

	public String id = "-";
	public String location = "-";
	
	public MachineObj(int move_id) {
		DataBaseHelper.Instance.open();
		String query = "Select hm, location from hm_location where move_id = "
				+ move_id + " and version_group_id = "
				+ SettingSectionFragment.version.version_group_id;
		Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			// When several rows match, each one overwrites the fields, so the last row's values
			// remain.
			do {
				// Machine number 5 gives "HM05".
				id = "HM" + String.format("%02d", cursor.getInt(0));
				location = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// id still equal to "-" means no HM row matched, because id and location are only set
		// together.
		if (id.equals("-")) {
			query = "Select tm, location from tm_location where move_id = "
					+ move_id + " and version_group_id = "
					+ SettingSectionFragment.version.version_group_id;
			cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					// "#00" pads to at least two digits: 7 gives "TM07" and 112 gives "TM112".
					id = "TM"
							+ new DecimalFormat("#00").format(cursor
									.getInt(0));
					location = cursor.getString(1);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		DataBaseHelper.Instance.close();
	}

}
