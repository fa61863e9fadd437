/*
 * One entry of a move list, with a numeric sort key iLevel and a label sLevel. The first
 * constructor handles level, egg, tutor and form rows. The second handles machine rows: it builds
 * a TM or HM label and adds 1000 to the key. compareTo sorts ascending by iLevel, so machine
 * entries come after any first-constructor entry whose key is below 1000.
 */
package com.dornelix.dex.four.database;

import android.database.Cursor;
import android.util.SparseIntArray;

import com.dornelix.dex.four.SettingSectionFragment;

import java.text.DecimalFormat;

public class MoveObj implements Comparable<MoveObj> {
	public int move_id;
	public int iLevel;
	public String sLevel;
		
	public Moves getMove() {
		return Moves.get(this.move_id);
	}
	
	public MoveObj(Cursor cursor) {
		this.move_id = cursor.getInt(0);
		this.iLevel = cursor.getInt(1);
		
		// -1 shows "-", 200 "Egg", 300 "Tutor", and 1 "Start"; any other number shows as itself
		// (15 gives "15"). 1000 shows "Form" and its key is reset to -1, so form moves sort with
		// the "-" rows.
		switch (this.iLevel) {
		case -1:
			this.sLevel = "-";
			break;
		case 200:
			this.sLevel = "Egg";
			break;
		case 300:
			this.sLevel = "Tutor";
			break;
		case 1000:
			this.sLevel = "Form";
			this.iLevel = -1;
			break;
		default:
			this.sLevel = (this.iLevel == 1) ? "Start" : "" + this.iLevel;
			break;
		}
	}
	
	/**
	 * Cache keyed by move_id * 100 + version_group_id and loaded from machines only on first use.
	 */
	static SparseIntArray allMachineNum;
	
	public MoveObj(Cursor cursor, boolean forMachine) {
		this.move_id = cursor.getInt(0);
		this.iLevel = cursor.getInt(1);
		// A stored level of -1 means the machine number must be looked up for the current version
		// group.
		if (this.iLevel == -1)  
			this.iLevel = getMachineNumber(move_id);
		
		// Numbers up to 100 are TMs and larger ones are HMs offset by 100: 7 gives "TM07" and 101
		// gives "HM01".
		if (this.iLevel <= 100)
			this.sLevel = "TM" + new DecimalFormat("#00").format(Math.round(this.iLevel));
		else
			this.sLevel = "HM" + new DecimalFormat("00").format(Math.round(this.iLevel - 100));
		
		// Machine 7 ends with key 1007.
		this.iLevel += 1000;
	}
	
	/**
	 * The combined key stays unique only while version_group_id is below 100. A pair missing from
	 * machines returns SparseIntArray's default 0.
	 */
	public static int getMachineNumber(int move_id) {
		if (allMachineNum == null) {
			allMachineNum = new SparseIntArray();
			String query = "SELECT move_id * 100 + version_group_id, machine_number FROM machines";
			Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					allMachineNum.put(cursor.getInt(0), cursor.getInt(1));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		return allMachineNum.get(move_id*100 + SettingSectionFragment.version.version_group_id);
	}

	/**
	 * Ascending by iLevel; equal keys compare as 0.
	 */
	@Override
	public int compareTo(MoveObj other) {
		return (this.iLevel > other.iLevel) ? 1 : (this.iLevel < other.iLevel) ? -1 : 0;
	}
}
