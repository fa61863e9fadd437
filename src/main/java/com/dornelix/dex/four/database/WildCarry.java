/*
 * Lists the items a pokemon can hold in one version group, each as a display name from
 * MyLanguage.ItemName and a percentage string.
 */
package com.dornelix.dex.four.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class WildCarry {

    public String Item;
    public String Chance;

    /**
     * Rarity 5 becomes "5%"; an item id with no loaded name gives an empty Item.
     */
    public WildCarry(int item_id, int rarity) {
        this.Item = MyLanguage.ItemName.Get(item_id);
        Chance = rarity + "%";
    }

    /**
     * Items of the version group given. Returns an empty array when nothing matches.
     */
    public static WildCarry[] getWildCarry(int pkmId, int version_group_id) {
        List<WildCarry> list = new ArrayList<WildCarry>();

        String query = "SELECT item_id, rarity FROM pokemon_items WHERE pokemon_id = " + pkmId + " AND version_group_id = " + version_group_id;
        // Reads through DataBaseHelper.Instance.mDb without opening the database here.
        Cursor c = DataBaseHelper.Instance.mDb.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                list.add(new WildCarry(c.getInt(0), c.getInt(1)));
            } while (c.moveToNext());
        }
        c.close();

        return list.toArray(new WildCarry[]{});
    }
}
