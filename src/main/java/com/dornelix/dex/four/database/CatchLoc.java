/*
 * Finds where a Pokémon can be caught in the selected game and turns each matching database row
 * into a CatchLoc of display strings. get picks a loader by SettingSectionFragment.version.id: ids
 * 4–6 read CatchLocOld, 23–24 read CatchLocXY, 25–26 read CatchLocNew, and any other id joins the
 * encounters tables. Each loader runs its query on DataBaseHelper.Instance.mDb and copies every
 * row into a list. It then closes the cursor and returns an array, which is empty when no row
 * matches. Each loader fills only some of the five Rate fields and leaves the others null.
 */
package com.dornelix.dex.four.database;

import android.database.Cursor;

import com.dornelix.dex.four.Helper;
import com.dornelix.dex.four.SettingSectionFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One display row of a catch location; callers read the public string fields directly. Rate0 holds
 * a single rate, and Rate1–Rate4 hold rates split by condition group.
 */
public class CatchLoc {
	public String Location, Level, Method, Condition;
	public String Rate0;
	public String Rate1;
	public String Rate2;
	public String Rate3;
	public String Rate4;
	
	/**
	 * The old, XY and new tables are keyed by species_id, but the default path passes pkm.id,
	 * which getNormal matches against encounters.pokemon_id.
	 */
	public static CatchLoc[] get(PokemonFull pkm) {
		switch(SettingSectionFragment.version.id) {
			case 4:
			case 5:
			case 6:
				return getGSC(pkm.species_id);
			case 23:
			case 24:
				return getXY(pkm.species_id);
			case 25:
			case 26:
				return getNew(pkm.species_id);
			default:
				return getNormal(pkm.id);
		}
	}
	
	private static CatchLoc[] getNormal(int pokemon_id) {
		// Slot supplies the method and rarity, area supplies the location and area name, and the
		// result is limited to this Pokémon in the current version id.
		String query = "SELECT enc.id, enc.min_level, enc.max_level, slot.encounter_method_id, slot.rarity, area.location_id, area.name FROM encounters AS enc INNER JOIN encounter_slots AS slot ON enc.encounter_slot_id = slot.id INNER JOIN location_areas AS area ON enc.location_area_id = area.id WHERE (enc.pokemon_id = "
				+ pokemon_id + ") AND (enc.version_id = "
				+ SettingSectionFragment.version.id + ")";
		List<CatchLoc> list = new ArrayList<CatchLoc>();
		
		Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
		
		if (cursor.moveToFirst()) {
			do {
				int encounter_id = cursor.getInt(0);
				int min_level = cursor.getInt(1);
				int max_level = cursor.getInt(2);
				int encounter_method_id = cursor.getInt(3);
				int rarity = cursor.getInt(4);
				int location_id = cursor.getInt(5);
				String area_name = cursor.getString(6);
				
				// An encounter with no entry in either map gets 0, so it falls into the Rate0 case
				// below and 0 is passed as the condition id.
				int encounter_time_value_id = EncounterValueMap.getInstance().timeConds.get(encounter_id, 0);
				int encounter_condition_value_id = EncounterValueMap.getInstance().otherConds.get(encounter_id, 0);
				
				// Location adds the area name in parentheses only when there is one. Level shows
				// one number when min equals max (5 and 5 give "5"), otherwise a range (3 and 7
				// give "3-7").
				CatchLoc temp = new CatchLoc();
				//set location
				if (Helper.isNullOrEmpty(area_name)) temp.Location = MyLanguage.LocationName.Get(location_id);
				else temp.Location = MyLanguage.LocationName.Get(location_id) + " (" + area_name + ")";
				//set level
				if (max_level == min_level) temp.Level = new DecimalFormat("0").format(min_level);
				else temp.Level = new DecimalFormat("0").format(min_level) + "-" + new DecimalFormat("0").format(max_level);
				//set method and condition
				temp.Method = MyLanguage.EncounterMethodName.Get(encounter_method_id);
				// Condition shows only the non-time condition; the time condition instead chooses
				// which Rate column gets the rarity.
				temp.Condition = MyLanguage.EncounterConditionName.Get(encounter_condition_value_id);
				//set rates
				switch (encounter_time_value_id) {
				// Example: rarity 30 with time value 4 sets Rate2 to "30%" and leaves the other
				// rates null; rarity -1 gives "Event" instead of a percentage.
				case 0:
					temp.Rate0 = (rarity == -1) ? "Event" : rarity + "%";
					break;
				case 3:
				case 17:
					temp.Rate1 = (rarity == -1) ? "Event" : rarity + "%";
					break;
				case 4:
				case 18:
					temp.Rate2 = (rarity == -1) ? "Event" : rarity + "%";
					break;
				case 5:
				case 19:
					temp.Rate3 = (rarity == -1) ? "Event" : rarity + "%";
					break;
				case 20:
					temp.Rate4 = (rarity == -1) ? "Event" : rarity + "%";
					break;
	
				// Any other time value leaves every rate null, but the row is still added.
				default:
					break;
				}
	
				list.add(temp);
	
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		// A zero-length array argument lets toArray allocate a CatchLoc array of the right size.
		return list.toArray(new CatchLoc[0]);
	}
	
	/**
	 * The row's flag column isGame1, isGame2 or isGame3 is chosen by version 4, 5 or 6, and rows
	 * hold ready-made strings.
	 */
	private static CatchLoc[] getGSC(int species_id) {
		String query = null;
		switch (SettingSectionFragment.version.id) {
		case 4:
			query = "SELECT Location,Level,Rate1,Rate2,Rate3 FROM CatchLocOld WHERE isGame1 = 1 AND pkmId = " + species_id;
			break;
		case 5:
			query = "SELECT Location,Level,Rate1,Rate2,Rate3 FROM CatchLocOld WHERE isGame2 = 1 AND pkmId = " + species_id;
			break;
		case 6:
			query = "SELECT Location,Level,Rate1,Rate2,Rate3 FROM CatchLocOld WHERE isGame3 = 1 AND pkmId = " + species_id;
			break;
		// get only routes ids 4–6 here, so this null return is not reached through get.
		default:
			return null;
		}
		
		List<CatchLoc> list = new ArrayList<CatchLoc>();
		Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
		
		if (cursor.moveToFirst()) {
			do {
				CatchLoc temp = new CatchLoc();
				temp.Location = cursor.getString(0);
				temp.Level = cursor.getString(1);
				temp.Rate1 = cursor.getString(2);
				temp.Rate2 = cursor.getString(3);
				temp.Rate3 = cursor.getString(4);
				
				// When only Rate1 has a value, it moves to Rate0 and Rate1 becomes empty: "10%",
				// "", "" ends as Rate0 "10%", Rate1 "". If Rate2 or Rate3 has a value, all three
				// stay as read.
				if (Helper.isNullOrEmpty(temp.Rate2) && Helper.isNullOrEmpty(temp.Rate3)) {
					temp.Rate0 = temp.Rate1;
					temp.Rate1 = "";
				}
				
				list.add(temp);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list.toArray(new CatchLoc[0]);
	}
	
	/**
	 * LocationDesc goes into Condition, and the integer Rates code is turned into a label in
	 * Rate0.
	 */
	private static CatchLoc[] getXY(int species_id) {
		String query = null;
		switch (SettingSectionFragment.version.id) {
		case 23: //x
			query = "SELECT LocationMain,LocationDesc,Level,Rates FROM CatchLocXY WHERE isX = 1 AND pokmeon_id = " + species_id;
			break;
		case 24: //y
			query = "SELECT LocationMain,LocationDesc,Level,Rates FROM CatchLocXY WHERE ixY = 1 AND pokmeon_id = " + species_id;
			break;
		default:
			return null;
		}
		
		List<CatchLoc> list = new ArrayList<CatchLoc>();
		Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
		
		if (cursor.moveToFirst()) {
			do {
				CatchLoc temp = new CatchLoc();
				temp.Location = cursor.getString(0);
				temp.Condition = cursor.getString(1);
				temp.Level = cursor.getString(2);
				int rateId = cursor.getInt(3);
				switch (rateId) {
				case 1:
					temp.Rate0 = "One";
					break;
				case 2:
					temp.Rate0 = "100%";
					break;
				case 3:
						temp.Rate0 = "Common";
					break;
				case 4:
					temp.Rate0 = "Average";
					break;
				case 5:
					temp.Rate0 = "Rare";
					break;
				case 6:
					temp.Rate0 = "Very Rare";
					break;
				case 7:
					temp.Rate0 = "Fossil";
					break;
				case 8:
					temp.Rate0 = "Uncommon";
					break;
				case 9:
					temp.Rate0 = "Friend Safari";
					break;
				// Codes 10 and 11 depend on the version: code 10 gives "4" for 23 and "1" for 24,
				// and code 11 does the reverse.
				case 10:
					if (SettingSectionFragment.version.id == 23) temp.Rate0 = "4";
					else temp.Rate0 = "1";
					break;
				case 11:
					if (SettingSectionFragment.version.id == 24) temp.Rate0 = "4";
					else temp.Rate0 = "1";
					break;
				case 12:
					temp.Rate0 = "1";
					break;
				case 13:
					temp.Rate0 = "4";
					break;
				// Any code not listed shows "???" rather than leaving Rate0 null.
				default:
					temp.Rate0 = "???";
					break;
				}
				
				list.add(temp);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list.toArray(new CatchLoc[0]);
	}
	
	/**
	 * Rows are matched on gameId equal to the version id, and Rate is copied unchanged into Rate0.
	 */
	private static CatchLoc[] getNew(int species_id) {
		String query = "SELECT LocationMain,LocationDesc,Level,Rate FROM CatchLocNew WHERE gameId = "
				+ SettingSectionFragment.version.id + " AND pokemon_id = " + species_id;
		List<CatchLoc> list = new ArrayList<CatchLoc>();
		
		Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);
		
		if (cursor.moveToFirst()) {
			do {
				CatchLoc temp = new CatchLoc();
				temp.Location = cursor.getString(0);
				temp.Condition = cursor.getString(1);
				temp.Level = cursor.getString(2);
				temp.Rate0 = cursor.getString(3);
	
				list.add(temp);
			} while (cursor.moveToNext());
		}
		cursor.close();
	
		return list.toArray(new CatchLoc[0]);
	}
	
}
