/*
 * Wraps rows of the versions table as image-and-text items: getAll returns every row ordered by
 * id, get returns one version or null, and getGroupNames joins the identifiers in a version group.
 * Each method reads DataBaseHelper.Instance.mDb without opening it.
 */
package com.dornelix.dex.four.database;

import android.database.Cursor;

import com.dornelix.dex.four.Helper;
import com.dornelix.dex.two.R;

import java.util.ArrayList;
import java.util.List;

public class Versions extends ImageTextInterface {
    public int version_group_id;
    public String identifier;
    public int generation_id;

    /**
     * The query repeats identifier as its fifth column, so name holds the identifier, and src is
     * looked up in R.drawable by that same identifier.
     */
    public Versions(Cursor c) {
        id = c.getInt(0);
        version_group_id = c.getInt(1);
        identifier = c.getString(2);
        generation_id = c.getInt(3);
        name = c.getString(4);
        src = Helper.getResId(identifier, R.drawable.class);
    }

    public static Versions[] getAll() {
        List<Versions> list = new ArrayList<>();

        Cursor c = DataBaseHelper.Instance.mDb.rawQuery("SELECT id, version_group_id, identifier, generation_id, identifier FROM versions ORDER BY id", null);
        if (c.moveToFirst()) {
            do {
                list.add(new Versions(c));
            } while (c.moveToNext());
        }
        c.close();

        return list.toArray(new Versions[]{});
    }

    public static Versions get(int versionId) {
        Versions retVal = null;

        Cursor c = DataBaseHelper.Instance.mDb.rawQuery("SELECT id, version_group_id, identifier, generation_id, identifier FROM versions WHERE id = " + versionId, null);
        if (c.moveToFirst()) {
            do {
                // If several rows matched, the last one would be kept.
                retVal = new Versions(c);
            } while (c.moveToNext());
        }
        c.close();

        return retVal;
    }

    public static String getGroupNames(int version_group_id) {
        String temp = "";
        Cursor c = DataBaseHelper.Instance.mDb.rawQuery("SELECT identifier FROM versions WHERE version_group_id = " + version_group_id, null);
        if (c.moveToFirst()) {
            do {
                // Each identifier is followed by a space, so two rows a and b give "a b " with a
                // trailing space; no rows give an empty string.
                temp += c.getString(0) + " ";
            } while (c.moveToNext());
        }
        c.close();
        return temp;
    }

}
