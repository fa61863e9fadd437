/*
 * Loads lightweight creature records from the SQLite database held by DataBaseHelper.Instance and
 * answers the app's list queries: all, favourites, breeding partners, evolution chain, forms, and
 * a filtered search. The static methods build SQL strings and pass the cursor to Process, which
 * calls the private constructor once per row. The constructor checks the column count: six columns
 * load evolution conditions, and seven set the form and adjust type_1. getBabyItem, SetStats and
 * SetEggs fill extra fields lazily and open and close the database around their own query. The
 * static queries and the constructor use mDb without opening it, so they need the database to be
 * open already.
 */
package com.dornelix.dex.four.database;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;

import com.dornelix.dex.four.Helper;
import com.dornelix.dex.four.SettingSectionFragment;
import com.dornelix.dex.four.Types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Natural ordering compares names in reverse, so sorting with Collections.reverseOrder gives
 * ascending names.
 */
public class PokemonLite extends IPokemon implements Comparable<PokemonLite> {
    /**
     * Evolution condition texts, filled in order by SetCondition; an empty string marks a free
     * slot, and a fourth condition overwrites condition3.
     */
    public String condition1 = "", condition2 = "", condition3 = "";
    /**
     * Six base values in the order hp, atk, def, spAtk, spDef, spd; stays null until SetStats
     * runs.
     */
    public int[] stats;
    /**
     * Six values from the matching _e columns, in the same order as stats.
     */
    public int[] statsE;
    /**
     * Egg group names; an empty egg1 means SetEggs has not run yet.
     */
    public String egg1 = "",egg2 = "";
    /**
     * -2 is the "not loaded" marker for the baby item, and -1 means it was looked up and nothing
     * was found. evolves_from_species_id is only set from a six-column cursor and is otherwise 0.
     */
    int baby_trigger_item_id =-2,evolves_from_species_id;
    /**
     * Looks up the chain's baby item on the first call only. It sets -1 before querying, so a
     * chain with no row keeps -1 and is not queried again. If several rows match, the last one
     * wins. Records not built by getEvo have evolution_chain_id -1, so the query uses id = -1.
     */
    public int getBabyItem () {
        if (baby_trigger_item_id == -2) {
            baby_trigger_item_id = -1;
            DataBaseHelper.Instance.open();
            Cursor mCursor = DataBaseHelper.Instance.mDb.rawQuery("Select baby_trigger_item_id FROM evolution_chains WHERE id = " + evolution_chain_id,null);
            if(mCursor.moveToFirst()) {
                do {
                    baby_trigger_item_id = mCursor.getInt(0);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            DataBaseHelper.Instance.close();
        }
        return baby_trigger_item_id;
    }

    /**
     * Every query in this class selects id, default_form_id, species_id, type_1 and type_2 first,
     * in that order, so the first five reads line up. form_id starts as the default form.
     */
    private PokemonLite(Cursor cursor,int evoChainId){
        int index = 0;
        id = cursor.getInt(index++);
        default_form_id = cursor.getInt(index++);
        form_id = default_form_id;
        species_id = cursor.getInt(index++);
        type_1 = cursor.getInt(index++);
        type_2 = cursor.getInt(index++);
        evolution_chain_id = evoChainId;
        // The column count tells which query produced the cursor
        if(cursor.getColumnCount() == 6) {
            // In getEvo's six-column cursor, column five is
            // pokemon_species.evolves_from_species_id.
            evolves_from_species_id = cursor.getInt(index++);
            // The column order here must match the idx_ positions in SetCondition, which reads by
            // position.
            String Query = "Select " +
                    "evolution_trigger_id, " +
                    "trigger_item_id, " +
                    "minimum_level, " +
                    "gender, " +
                    "location_id, " +
                    "held_item_id, " +
                    "time_of_day, " +
                    "known_move_id, " +
                    "minimum_happiness, " +
                    "minimum_beauty, " +
                    "relative_physical_stats, " +
                    "party_species_id, " +
                    "trade_species_id, " +
                    "party_type_id, " +
                    "needs_overworld_rain, " +
                    "turn_upside_down, " +
                    "known_move_type_id, " +
                    "minimum_affection, " +
                    "game_id" +
                    " FROM pokemon_evolution WHERE evolved_species_id = " + species_id;
            // Runs on the connection the caller already opened. Each evolution row becomes one
            // condition text through SetCondition.
            Cursor mCursor = DataBaseHelper.Instance.mDb.rawQuery(Query,null);
            if(mCursor.moveToFirst()) {
                do {
                    SetCondition(mCursor);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }else if(cursor.getColumnCount() == 7) {
            // index is still 5 here, which in getForm's seven-column cursor is pokemon_forms.id;
            // form_identifier at column six is not read. ArceusForm then sets type_1 from that
            // form.
            form_id = cursor.getInt(index);
            ArceusForm();
        }
    }

    /**
     * Builds the text for one pokemon_evolution row and stores it in the first empty condition
     * slot. Integer columns use -1 for "absent", except relative_physical_stats, which uses -100.
     */
    public void SetCondition(Cursor cursor) {
        // Indexed by evolution_trigger_id. Entries 0 and 3 are empty, and trigger 3 writes the
        // item name instead of using this list.
        List<String> evoTrigger = new ArrayList<String>();
        evoTrigger.add("");
        evoTrigger.add("Level up");
        evoTrigger.add("Trade");
        evoTrigger.add("");
        evoTrigger.add("(Shed Evolution)");
        //-column index for readability-
        int idx_index = 0;
        int idx_evolution_trigger_id = idx_index++;
        int idx_trigger_item_id = idx_index++;
        int idx_minimum_level = idx_index++;
        int idx_gender = idx_index++;
        int idx_location_id = idx_index++;
        int idx_held_item_id = idx_index++;
        int idx_time_of_day = idx_index++;
        int idx_known_move_id = idx_index++;
        int idx_minimum_happiness = idx_index++;
        int idx_minimum_beauty = idx_index++;
        int idx_relative_physical_stats =  idx_index++;
        int idx_party_species_id = idx_index++;
        int idx_trade_species_id = idx_index++;
        int idx_party_type_id = idx_index++;
        int idx_needs_overworld_rain = idx_index++;
        int idx_turn_upside_down = idx_index++;
        int idx_known_move_type_id = idx_index++;
        int idx_minimum_affection = idx_index++;
        int idx_game_id = idx_index++;

        int evolution_trigger_id = cursor.getInt(idx_evolution_trigger_id);
        String gender = cursor.getString(idx_gender);
        int held_item_id = cursor.getInt(idx_held_item_id);
        String time_of_day = cursor.getString(idx_time_of_day);
        int relative_physical_stats = cursor.getInt(idx_relative_physical_stats);
        int party_species_id = cursor.getInt(idx_party_species_id);
        String Condition = "";
        boolean needs_overworld_rain;
        boolean turn_upside_down;
        //evolution trigger
        if (evolution_trigger_id == 1) {
            int minimum_level = cursor.getInt(idx_minimum_level);
            if (minimum_level == -1) {
                Condition += evoTrigger.get(evolution_trigger_id);
                int location_id = cursor.getInt(idx_location_id);
                int known_move_id = cursor.getInt(idx_known_move_id);
                int minimum_happiness = cursor.getInt(idx_minimum_happiness);
                int minimum_beauty = cursor.getInt(idx_minimum_beauty);
                int known_move_type_id = cursor.getInt(idx_known_move_type_id);
                int minimum_affection = cursor.getInt(idx_minimum_affection);
                int game_id = cursor.getInt(idx_game_id);

                if (location_id != -1) {
                    Condition += "\nNear " + MyLanguage.LocationName.Get(location_id);
                }
                if (known_move_id != -1) {
                    Condition += "\nKnowing  " + MyLanguage.MoveName.Get(known_move_id);
                }
                if (minimum_happiness != -1) {
                    Condition += "\n(happiness" + " >= " + minimum_happiness + ")";
                }
                if (minimum_beauty != -1) {
                    Condition += "\n(beauty" + " >= " + minimum_beauty + ")";
                }
                if (party_species_id != -1) {
                    Condition += "\nWith " + MyLanguage.SpeciesName.Get(party_species_id) + " in the party";
                }
                if (known_move_type_id != -1) {
                    // The affection value is only written together with a known move type. It is
                    // printed even when it is -1.
                    Condition += "\nKnowing  " + Types.getStr(known_move_type_id) + "-type move" + ", with at least " + minimum_affection + " affection";
                }
                if (game_id != -1) {
                    Condition += "\nIn Pokémon " + Versions.get(game_id).identifier;
                }
            } else {
                Condition += "Level " + minimum_level;
            }
            // -100 means there is no stat comparison. Only -1, 0 and 1 add text, and any other
            // value adds nothing.
            if (relative_physical_stats != -100) {
                switch (relative_physical_stats) {
                    case -1:
                        //if(Attack < Defense)
                        Condition += "\n(Attack < Defense)";
                        break;
                    case 0:
                        //if(Attack = Defense)
                        Condition += "\n(Attack = Defense)";
                        break;
                    case 1:
                        //if(Attack > Defense)
                        Condition += "\n(Attack > Defense)";
                        break;
                }
            }
            int party_type_id = cursor.getInt(idx_party_type_id);
            // These columns are read as text, and only the exact string "True" counts as set.
            needs_overworld_rain = cursor.getString(idx_needs_overworld_rain).equals("True");
            turn_upside_down = cursor.getString(idx_turn_upside_down).equals("True");
            if (turn_upside_down) {
                Condition += "\nwith the 3DS turned upside-down";
            }
            if (needs_overworld_rain) {
                Condition += "\nwhile it is raining outside of battle";
            }
            if (party_type_id != -1) {
                Condition += "\nwith a " + Types.getStr(party_type_id) + "-type Pokémon in the party";
            }
        } else if (evolution_trigger_id == 2) {
            // A trade row with trade_species_id 5 gives "Trade for " plus the name looked up for
            // species 5; -1 leaves just "Trade".
            Condition += evoTrigger.get(evolution_trigger_id);
            int trade_species_id = cursor.getInt(idx_trade_species_id);
            if (trade_species_id != -1) {
                Condition += " for " + MyLanguage.SpeciesName.Get(trade_species_id);
            }
        } else if (evolution_trigger_id == 3) {
            // For trigger 3, the text is only the name of the item.
            int trigger_item_id = cursor.getInt(idx_trigger_item_id);
            Condition += MyLanguage.ItemName.Get(trigger_item_id);
        } else if (evolution_trigger_id == 4) {
            Condition += evoTrigger.get(evolution_trigger_id);
        }

        // The gender, held item and time checks below run for every trigger, including unknown
        // ones that leave Condition empty.
        if (!Helper.isNullOrEmpty(gender)) {
            Condition += "\n(" + gender + " only)";
        }
        // Holding for evolution to
        if (held_item_id != -1) {
            Condition += "\n(Holding to " + MyLanguage.ItemName.Get(held_item_id) + ")";
        }
        if (!Helper.isNullOrEmpty(time_of_day)) {
            Condition += "\n(" + time_of_day + " time)";
        }
        // Fills condition1, then condition2, then condition3. An empty Condition leaves its slot
        // free, so the next row can reuse it.
        if (condition1.equals("")) {
            condition1 = Condition;
        } else if (condition2.equals("")) {
            condition2 = Condition;
        } else {
            condition3 = Condition;
        }
    }

    /**
     * getQueryOrderB(0) falls to the branch driven by spinnerOrderIndex. With index 3, that gives
     * " AND pdex4 <> -1 ORDER BY pdex4", and replaceFirst turns it into " WHERE pdex4 <> -1 ...".
     * The " ORDER BY species_id" branch has no AND, so nothing is replaced. OrderName with 0
     * returns the list unchanged.
     */
    public static PokemonLite[] getAll() {
        String Query = "SELECT " +
                "id, " +
                "default_form_id, " +
                "species_id, " +
                "type_1, " +
                "type_2 " +
                "FROM pokemon" + getQueryOrderB(0);
        Query = Query.replaceFirst("AND","WHERE");
        Cursor mCursor = DataBaseHelper.Instance.mDb.rawQuery(Query, null);
        List<PokemonLite> list = Process(mCursor);
        list = OrderName(list,0);
        return list.toArray(new PokemonLite[0]);
    }


    /**
     * Runs the same query as getAll and then keeps only rows that SettingSectionFragment.getFav
     * reports as favourites.
     */
    public static PokemonLite[] getAllFav() {
        String Query = "SELECT " +
                "id, " +
                "default_form_id, " +
                "species_id, " +
                "type_1, " +
                "type_2 " +
                "FROM pokemon" + getQueryOrderB(0);
        Query = Query.replaceFirst("AND","WHERE");
        Cursor mCursor = DataBaseHelper.Instance.mDb.rawQuery(Query, null);
        List<PokemonLite> list = Process(mCursor);
        // The loop walks backwards so that removing an item does not shift indexes that have not
        // been visited yet.
        for (int i = list.size() - 1; i >= 0; i--) {
            if(!SettingSectionFragment.getFav(list.get(i).id)){
                list.remove(i);
            }
        }

        list = OrderName(list,0);
        return list.toArray(new PokemonLite[0]);
    }

    /**
     * Loads stats once. When no row exists, both arrays stay all zeros but non-null, so later
     * calls do not query again.
     */
    public void SetStats(){
        if(stats == null) {
            stats = new int[6];
            statsE = new int[6];
            String Query = "SELECT hp,atk,def,spAtk,spDef,spd,hp_e,atk_e,def_e,spAtk_e,spDef_e,spd_e FROM pokemon_stats WHERE pokemon_id = " + id;
            DataBaseHelper.Instance.open();
            Cursor mCursor = DataBaseHelper.Instance.mDb.rawQuery(Query,null);
            if (mCursor.moveToFirst()){
                for (int i = 0; i < 6; i++) {
                    stats[i] = mCursor.getInt(i);
                    statsE[i] = mCursor.getInt(i + 6);
                }
            }
            mCursor.close();
            DataBaseHelper.Instance.close();
        }
    }

    /**
     * The first row sets egg1 and any later row overwrites egg2, so at most two names are kept.
     * Setting "No Eggs" when nothing is found keeps egg1 non-empty, so later calls skip the query.
     */
    public void SetEggs(){
        if(egg1.equals("")) {
            String Query = "SELECT egg_group_id FROM pokemon_egg_groups WHERE species_id = " + species_id;
            DataBaseHelper.Instance.open();
            Cursor mCursor = DataBaseHelper.Instance.mDb.rawQuery(Query,null);
            if (mCursor.moveToFirst()){
                do{
                    if (egg1.equals("")){
                        egg1 = MyLanguage.EggGroupName.Get(mCursor.getInt(0));
                    }else{
                        egg2 = MyLanguage.EggGroupName.Get(mCursor.getInt(0));
                    }
                }while(mCursor.moveToNext());
            }
            mCursor.close();
            DataBaseHelper.Instance.close();
            if (egg1.equals("")) {
                egg1 ="No Eggs";
            }
        }
    }

    /**
     * Returns breeding partners for a species. No egg-group row, or a first group of 15, gives an
     * empty array. gender_rate -1 or chain 250 gives only the record with id 132. Otherwise it
     * returns every record sharing either group.
     */
    public static PokemonLite[] getCompatible(final int species_id, final int gender_rate, final int evolution_chain_id) {
        int egg1 = -1;
        int egg2 = -1;
        String Query = "SELECT egg_group_id FROM pokemon_egg_groups WHERE species_id = " + species_id;
        Cursor mCursor = DataBaseHelper.Instance.mDb.rawQuery(Query, null);
        if (mCursor.moveToFirst()){
            do{
                // egg2 stays -1 for a species with one group, and the OR condition below still
                // uses it.
                if (egg1 == -1) {
                    egg1 = mCursor.getInt(0);
                }else{
                    egg2 = mCursor.getInt(0);
                }
            }while(mCursor.moveToNext());
        }else{
            mCursor.close();
            return new PokemonLite[0];
        }
        mCursor.close();
        // The cursor was closed just before this, so each early return leaves no open cursor
        // behind.
        if(egg1 == 15) {
            return new PokemonLite[0];
        }
        if(gender_rate == -1 || evolution_chain_id == 250) {
            Query = "SELECT " +
                    "id, " +
                    "default_form_id, " +
                    "species_id, " +
                    "type_1, " +
                    "type_2 " +
                    "FROM pokemon WHERE id = 132";
            mCursor = DataBaseHelper.Instance.mDb.rawQuery(Query, null);
            return Process(mCursor).toArray(new PokemonLite[0]);
        }
        // DISTINCT removes the duplicate a species would produce by matching both groups.
        Query = "SELECT distinct " +
                "pokemon.id, " +
                "pokemon.default_form_id, " +
                "pokemon.species_id, " +
                "pokemon.type_1, " +
                "pokemon.type_2 " +
                "FROM pokemon_egg_groups " +
                "INNER JOIN pokemon ON pokemon.species_id = pokemon_egg_groups.species_id " +
                "WHERE (pokemon_egg_groups.egg_group_id = " + egg1 + ") OR (pokemon_egg_groups.egg_group_id = " + egg2 + ")";
        mCursor = DataBaseHelper.Instance.mDb.rawQuery(Query, null);
        List<PokemonLite> list = Process(mCursor);
        list = OrderName(list,0);
        return list.toArray(new PokemonLite[0]);
    }

    /**
     * Keeps only creatures that have move_id with the version column compared by comp, such as "<=
     * 100" or "= 300". GROUP BY gives one row per creature, so the join does not duplicate
     * results.
     */
    static String JoinMoves(int move_id,String comp) {
        return " JOIN (SELECT pokemon_id from pokemon_moves_new WHERE move_id = " + move_id + " AND " + getColNameB() + " " + comp + " group by pokemon_id) as temp_move on temp_move.pokemon_id = pokemon.id";
    }

    /**
     * Same pattern for the machine table, where the version column must equal 1. It uses its own
     * alias, temp_move_b.
     */
    static String JoinMachine(int move_id) {
        return " JOIN (SELECT pokemon_id from pokemon_machine where move_id = " + move_id + " AND " + getColName() + " = 1 group by pokemon_id) as temp_move_b on temp_move_b.pokemon_id = pokemon.id";
    }

    /**
     * Unions machine learners with move-table learners whose version value is at most 1000, under
     * the alias temp_move.
     */
    static String JoinMovesAndMachines(int move_id) {
        return " JOIN (SELECT pokemon_id from pokemon_machine where move_id = " + move_id + " AND " + getColName() + " = 1 " +
               "UNION SELECT pokemon_id from pokemon_moves_new WHERE move_id = " + move_id + " AND " + getColNameB() + " <= 1000" +
               ") as temp_move on temp_move.pokemon_id = pokemon.id";
    }

    /**
     * Maps the current version_group_id to a column name. 4 becomes version_3, 16 becomes
     * version_15, and any other value n becomes version_n; for example, 7 gives version_7.
     */
    static String getColName() {
        return (SettingSectionFragment.version.version_group_id == 4) ? "version_3" :
                (SettingSectionFragment.version.version_group_id == 16) ? "version_15" :"version_" + SettingSectionFragment.version.version_group_id;
    }

    /**
     * Same mapping as getColName, used for the pokemon_moves_new table.
     */
    static String getColNameB() {
        return (SettingSectionFragment.version.version_group_id == 4) ? "version_3" :
                (SettingSectionFragment.version.version_group_id == 16) ? "version_15" :"version_" + SettingSectionFragment.version.version_group_id;
    }

    /**
     * Builds the search in two strings: joins go in Query_Index and filters in Query_Text. Name,
     * favourite and egg-group filters then run in Java on the result. Type1 and Type2 values of 1
     * or more name types, 0 means "any", and negative values are matched literally.
     */
    public static PokemonLite[] search(String name, int Type1, int Type2, String move, int learnt, int egg1, int egg2, boolean isFav, boolean isNotFav, boolean isCatch, int order, Context context) {
        // Asking for favourites and non-favourites together cannot match anything.
        if (isFav && isNotFav) {
            return new PokemonLite[0];
        }

        int move_id = -1;
        // The exact name is passed as a bound parameter, and the last matching row wins. An
        // unknown name leaves move_id at -1, which skips the move filter.
        if(!move.trim().isEmpty()) {
            String Query_Move = "Select move_id from move_names where name = ?";
            Cursor moveCursor = DataBaseHelper.Instance.mDb.rawQuery(Query_Move, new String[]{move});
            if (moveCursor.moveToFirst()) {
                do {
                    move_id = moveCursor.getInt(0);
                } while (moveCursor.moveToNext());
            }
            moveCursor.close();
        }

        String Query_Index = "SELECT " +
                "pokemon.id, " +
                "pokemon.default_form_id, " +
                "pokemon.species_id, " +
                "pokemon.type_1, " +
                "pokemon.type_2 " +
                "FROM pokemon";
        String Query_Text = "";
        // Each game id reads a different location table. Every join groups by creature id so it
        // adds at most one row per creature. Any game id without a case uses the encounters table.
        if(isCatch) {
            switch (SettingSectionFragment.version.id) {
                case 23:
                    Query_Index += " JOIN (SELECT pokmeon_id from catchlocXY WHERE isX = 1 GROUP BY pokmeon_id) asdf on pokemon.id = asdf.pokmeon_id";
                    break;
                case 24:
                    Query_Index += " JOIN (SELECT pokmeon_id from catchlocXY WHERE ixY = 1 GROUP BY pokmeon_id) asdf on pokemon.id = asdf.pokmeon_id";
                    break;
                case 25:
                case 26:
                    Query_Index += " JOIN (SELECT pokemon_id from CatchLocNew WHERE gameId = " + SettingSectionFragment.version.id + " GROUP BY pokemon_id) asdf on pokemon.id = asdf.pokemon_id";
                    break;
                case 4:
                    Query_Index += " JOIN (SELECT pkmid FROM catchlocold WHERE isgame1 = 1" + " GROUP BY pkmid) asdf on pokemon.id = asdf.pkmid";
                    break;
                case 5:
                    Query_Index += " JOIN (SELECT pkmid FROM catchlocold WHERE isgame2 = 1" + " GROUP BY pkmid) asdf on pokemon.id = asdf.pkmid";
                    break;
                case 6:
                    Query_Index += " JOIN (SELECT pkmid FROM catchlocold WHERE isgame3 = 1" + " GROUP BY pkmid) asdf on pokemon.id = asdf.pkmid";
                    break;
                default:
                    Query_Index += " JOIN (SELECT pokemon_id FROM encounters WHERE version_id = " + SettingSectionFragment.version.id + " GROUP BY pokemon_id) asdf on pokemon.id = asdf.pokemon_id";
            }
        }


        // The stat-ordering join must come before the WHERE text, which only exists in Query_Text.
        Query_Index += getQueryOrderA(order);
        // learnt chooses the table and the version-column comparison. Any value other than 1 to 5,
        // such as 0, joins the union of both tables.
        if (move_id != -1) {
            switch (learnt){
                case 1:
                    Query_Index +=JoinMoves(move_id,"<= 100");
                    break;
                case 2:
                    Query_Index +=JoinMachine(move_id);
                    break;
                case 3:
                    Query_Index +=JoinMoves(move_id,"= 300");
                    break;
                case 4:
                    Query_Index +=JoinMoves(move_id,"= 200");
                    break;
                case 5:
                    Query_Index +=JoinMoves(move_id,"<= 1000");
                    break;
                default:
                    Query_Index += JoinMovesAndMachines(move_id);
                    break;
            }
        }
        // Purely numeric text becomes a species_id filter and clears name, which skips the
        // substring filter later. Other text makes parseInt throw, which is ignored, and the text
        // is kept for the Java filter.
        if(!name.trim().isEmpty()) {
            // Allow search by number
            try {
                int i = Integer.parseInt(name);
                Query_Text += " AND pokemon.species_id = " + i;
                name = "";
            } catch (Exception e) {}
        }

        // With both types at 1 or more, either order matches, so types 10 and 3 match (10,3) or
        // (3,10). Type2 0 matches Type1 in either slot. A negative Type2 requires type_1 = Type1
        // and type_2 equal to that negative value.
        if (Type1 >= 1) {
            // If both types are valid, check both orders
            if (Type2 >= 1) {
                Query_Text += " AND " +
                        "((pokemon.type_1 = " + Type1 + " AND " + "pokemon.type_2 = " + Type2 + ") OR " +
                        "(pokemon.type_1 = " + Type2  + " AND " + "pokemon.type_2 = " + Type1 + "))";
            }
            else if (Type2 == 0) {
                Query_Text += " AND (pokemon.type_1 = " + Type1 + " OR " + "pokemon.type_2 = " + Type1 + ")";
            }
            else {
                Query_Text += " AND "
                        + "(pokemon.type_1 = " + Type1 + " AND " + "pokemon.type_2 = " + Type2 + ")";
            }
        }
        else if(Type2 >= 1) {
            Query_Text += " AND (pokemon.type_1 = " + Type2 + " OR " + "pokemon.type_2 = " + Type2 + ")";
        }
        else if (Type2 == -1) {
            Query_Text += " AND "
                    + "pokemon.type_2 = " + Type2;
        }
        // Every filter fragment starts with " AND", so replaceFirst turns the first one into
        // WHERE. It runs on Query_Text alone because the joins in Query_Index contain AND as well.
        Query_Text += getQueryOrderB(order);
        Query_Text = Query_Text.replaceFirst("AND","WHERE");
        String Query = Query_Index + Query_Text;
        Cursor mCursor = DataBaseHelper.Instance.mDb.rawQuery(Query, null);
        List<PokemonLite> list = Process(mCursor);

        // Case-insensitive substring match on the display name, lowercased with the English locale
        // on both sides.
        if(!name.trim().isEmpty()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if(!list.get(i).getName().toLowerCase(Locale.ENGLISH).contains(name.toLowerCase(Locale.ENGLISH))){
                    list.remove(i);
                }
            }
        }
        if (isFav ) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if(!SettingSectionFragment.getFav(list.get(i).id)){
                    list.remove(i);
                }
            }
        } else if (isNotFav) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if(SettingSectionFragment.getFav(list.get(i).id)){
                    list.remove(i);
                }
            }
        }
        // An egg value of 0 means unused. If only one is set, the query also tests group 0. Rows
        // whose species is in neither group are removed.
        if(egg1 !=0 || egg2 !=0) {
            List<Integer> ValidEggIDs = new ArrayList<Integer>();
            Query = "SELECT species_id FROM pokemon_egg_groups where egg_group_id = " + egg1 + " OR egg_group_id = " + egg2 + " group by species_id";
            mCursor = DataBaseHelper.Instance.mDb.rawQuery(Query, null);
            if (mCursor.moveToFirst()) {
                do {
                    ValidEggIDs.add(mCursor.getInt(0));
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            for (int i = list.size() - 1; i > -1; i--) {
                if (ValidEggIDs.contains(list.get(i).species_id)) {
                } else {
                    list.remove(i);
                }
            }
        }
        // Only order 1 sorts, by name ascending; the other orders keep the SQL ORDER BY.
        list = OrderName(list,order);

        return list.toArray(new PokemonLite[0]);
    }

    /**
     * Builds and shows a plain alert with the given title and message in the given context.
     */
    static void CREATEDIAG(String title, String message, Context context)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.show();
    }

    /**
     * Orders 3 to 15 join one pokemon_stats column as temp.ORD. 9 is the sum of the six base
     * values, and 10 to 15 use the _e columns. getQueryOrderB then sorts these by temp.ORD
     * descending; any other order adds no join.
     */
    private static String getQueryOrderA(int order) {
        String string = "";
        switch (order){
            case 3:
            	string = " JOIN (SELECT pokemon_id, "+
                                           "hp as ORD "+
                                           "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";
            break;
            case 4:
            string = " JOIN (SELECT pokemon_id, "+
                                    "atk as ORD "+
                                    "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";
            break;
            case 5:
            string = " JOIN (SELECT pokemon_id, "+
                                    "def as ORD "+
                                    "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";

            break;
            case 6:
            string = " JOIN (SELECT pokemon_id, "+
                                    "spAtk as ORD "+
                                    "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";

            break;
            case 7:
            string = " JOIN (SELECT pokemon_id, "+
                                    "spDef as ORD "+
                                    "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";
            break;
            case 8:
            string = " JOIN (SELECT pokemon_id, "+
                                    "spd as ORD "+
                                    "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";
            break;
            case 9:
            string = " JOIN (SELECT pokemon_id, "+
                                    "(hp + "+
                                        "atk + "+
                                        "def + "+
                                        "spAtk + "+
                                        "spDef + "+
                                        "spd"+
                                    ") as ORD "+

                                    "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";
            break;
            case 10:
            	string = " JOIN (SELECT pokemon_id, "+
                                           "hp_e as ORD "+
                                           "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";
            break;
            case 11:
                string = " JOIN (SELECT pokemon_id, "+
                                           "atk_e as ORD "+
                                           "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";
            break;
            case 12:
                string = " JOIN (SELECT pokemon_id, "+
                                           "def_e as ORD "+
                                           "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";
            break;
            case 13:
                string = " JOIN (SELECT pokemon_id, "+
                                           "spAtk_e as ORD "+
                                           "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";
            break;
            case 14:
                string = " JOIN (SELECT pokemon_id, "+
                                           "spDef_e as ORD "+
                                           "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";
            break;
            case 15:
                string = " JOIN (SELECT pokemon_id, "+
                                           "spd_e as ORD "+
                                           "from pokemon_stats) temp on temp.pokemon_id = pokemon.id ";
            break;
            default:
                break;
          }
        return string;
    }

    /**
     * Returns the ordering tail for the query. 1 adds nothing, because OrderName sorts by name
     * later. 2 quotes "order" because it is an SQL keyword. 3 to 15 sort by the joined temp.ORD.
     */
    private static String getQueryOrderB(int order) {
        String string = "";
        switch (order){
            case 1:
            string =  "";
            break;

            case 2:
            string =  " ORDER BY " + "\"order\"";
            break;

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
        		string = " ORDER BY temp.ORD desc";
            break;
            default:
            // For 0 and unknown orders, the dex chosen in settings decides. Indexes 1 to 8 use
            // pdex(index+1), so 1 gives pdex2, and 9 to 12 use pdex(index+3), so 9 gives pdex12.
            // Both exclude rows holding -1 and start with " AND", which callers rely on
            // replaceFirst to turn into WHERE when it is the first filter.
            switch (SettingSectionFragment.spinnerOrderIndex) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    String colName = "pdex" + Integer.toString(SettingSectionFragment.spinnerOrderIndex + 1);
                    string = " AND " + colName + " <> -1" + " ORDER BY " + colName;
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                    String colNameB = "pdex" + Integer.toString(SettingSectionFragment.spinnerOrderIndex + 3);
                    string = " AND " + colNameB + " <> -1" + " ORDER BY " + colNameB;
                    break;
                default:
                    string = " ORDER BY species_id";
                    break;
            }
            break;
        }

        return string;
    }

    /**
     * Collections.sort sorts the list in place and the same list is returned. Reversing the
     * reversed compareTo gives names in ascending order.
     */
    private static List<PokemonLite> OrderName(List<PokemonLite> list,int order) {
        if(order == 1) {
            Collections.sort(list,Collections.reverseOrder());
        }
        return list;
    }

    /**
     * The sixth column makes each constructor call load its evolution conditions. Passing the
     * chain id sets evolution_chain_id, which getBabyItem needs. Only default entries are
     * returned, ordered by id.
     */
    public static List<PokemonLite> getEvo(int evolution_chain_id) {
        String Query =
                "SELECT " + "pokemon.id, " +
                "pokemon.default_form_id, " +
                "pokemon.species_id, " +
                "pokemon.type_1, " +
                "pokemon.type_2, " +
                "pokemon_species.evolves_from_species_id" +
                " FROM pokemon " +
                "LEFT OUTER JOIN pokemon_species " +
                "ON pokemon.id = pokemon_species.id " +

                "WHERE pokemon_species.evolution_chain_id = "+evolution_chain_id+
                " AND pokemon.is_default = 1"+
                " ORDER BY pokemon.id";

        Cursor mCursor = DataBaseHelper.Instance.mDb.rawQuery(Query, null);

        return Process(mCursor,evolution_chain_id);
    }
    /**
     * The seven-column select sends every row through the constructor's form branch, giving one
     * record per form of the species.
     */
    public static List<PokemonLite> getForm(int species_id) {
        String Query = "SELECT " + "pokemon.id, " +
                "pokemon.default_form_id, " +
                "pokemon.species_id, " +
                "pokemon.type_1, " +
                "pokemon.type_2, " +
                "pokemon_forms.id, "+
                "pokemon_forms.form_identifier "+
                "FROM pokemon " +
                "INNER JOIN pokemon_forms ON pokemon_forms.pokemon_id = pokemon.id " +

                "WHERE pokemon.species_id = "+species_id;

        Cursor mCursor = DataBaseHelper.Instance.mDb.rawQuery(Query, null);

        return Process(mCursor);
    }

    /**
     * Creates one record per row and closes the cursor in every case; an empty cursor gives an
     * empty list.
     */
    private static List<PokemonLite> Process(Cursor mCursor,int evolution_chain_id) {
        List<PokemonLite> list = new ArrayList<PokemonLite>();

        if(mCursor.moveToFirst()){
            do {
                list.add(new PokemonLite(mCursor,evolution_chain_id));
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return list;
    }

    private static List<PokemonLite> Process(Cursor mCursor) {
        // -1 marks records that do not belong to a known evolution chain.
        return Process(mCursor,-1);
    }

    /**
     * Only species 493 and 773 are changed: each form_id in their table maps to a fixed type_1,
     * and any other form gets type 1. For example, species 493 with form 711 gets type_1 2. Every
     * other species keeps the type it was read with.
     */
    void ArceusForm() {
        if( species_id == 493) {
            switch(form_id) {
                case 707:
                    type_1 = 7;
                    break;
                case 708:
                    type_1 = 17;
                    break;
                case 709:
                    type_1 = 16;
                    break;
                case 710:
                    type_1 = 13;
                    break;
                case 711:
                    type_1 = 2;
                    break;
                case 712:
                    type_1 = 10;
                    break;
                case 713:
                    type_1 = 3;
                    break;
                case 714:
                    type_1 = 8;
                    break;
                case 715:
                    type_1 = 12;
                    break;
                case 716:
                    type_1 = 5;
                    break;
                case 717:
                    type_1 = 15;
                    break;
                case 718:
                    type_1 = 4;
                    break;
                case 719:
                    type_1 = 14;
                    break;
                case 720:
                    type_1 = 6;
                    break;
                case 721:
                    type_1 = 9;
                    break;
                case 722:
                    type_1 = 11;
                    break;
                default:
                    type_1 = 1;
                    break;
            }
        }
        else if( species_id == 773) {
            switch(form_id) {
                case 10191:
                    type_1 = 7;
                    break;
                case 10192:
                    type_1 = 17;
                    break;
                case 10193:
                    type_1 = 16;
                    break;
                case 10194:
                    type_1 = 13;
                    break;
                case 10195:
                    type_1 = 2;
                    break;
                case 10196:
                    type_1 = 10;
                    break;
                case 10197:
                    type_1 = 3;
                    break;
                case 10198:
                    type_1 = 8;
                    break;
                case 10199:
                    type_1 = 12;
                    break;
                case 10200:
                    type_1 = 5;
                    break;
                case 10201:
                    type_1 = 15;
                    break;
                case 10202:
                    type_1 = 4;
                    break;
                case 10203:
                    type_1 = 14;
                    break;
                case 10204:
                    type_1 = 6;
                    break;
                case 10205:
                    type_1 = 9;
                    break;
                case 10206:
                    type_1 = 11;
                    break;
                case 10207:
                    type_1 = 18;
                    break;
                default:
                    type_1 = 1;
                    break;
            }
        }
    }

    /**
     * The argument is compared against this object, so plain sorting puts names in descending
     * order.
     */
    @Override
    public int compareTo(PokemonLite o) {
        return o.getName().compareTo(this.getName());
    }
}
