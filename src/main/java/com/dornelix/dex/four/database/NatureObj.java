/*
 * Turns a nature row into its id and the labels of the stat it raises and the stat it lowers; the
 * cursor must sit on a row whose columns 0, 1 and 2 hold the id, the raised stat id and the
 * lowered stat id.
 */
package com.dornelix.dex.four.database;

import android.database.Cursor;

public class NatureObj {
    public int id;
    public String IncStats;
    public String DecStats;

    public NatureObj(Cursor cursor) {
        id = cursor.getInt(0);
        IncStats = getStatsString(cursor.getInt(1));
        DecStats = getStatsString(cursor.getInt(2));
    }

    /**
     * Ids 0 through 7 map to fixed labels; any other value, including negatives, yields "Total".
     */
    public static String getStatsString(int id) {
        String s;
        switch (id) {
            case 0:
                s = "-";
                break;
            case 1:
                s = "HP";
                break;
            case 2:
                s = "Attack";
                break;
            case 3:
                s = "Defense";
                break;
            case 4:
                s = "Sp.Atk";
                break;
            case 5:
                s = "Sp.Def";
                break;
            case 6:
                s = "Speed";
                break;
            case 7:
                s = "Evasion";
                break;
            default:
                s = "Total";
                break;
        }
        return s;
    }
}
