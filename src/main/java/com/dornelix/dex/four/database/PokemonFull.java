/*
 * Holds the full detail record for one entry of the pokemon table and one form. The private
 * constructor, reached through getForm, runs its queries within one open and close of
 * DataBaseHelper.Instance: the pokemon row joined to its species, then abilities, egg group names,
 * evolution chain size, form count and the experience needed at level 100. SetStats, SetEvo and
 * SetForm load more data later, query only while their field is still null, and open and close the
 * database themselves.
 */
package com.dornelix.dex.four.database;

import android.database.Cursor;

import com.dornelix.dex.four.SettingSectionFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PokemonFull extends IPokemon {

    /**
     * Holds the twelve pdex columns, pdex2 to pdex9 then pdex12 to pdex15, in query order; stats
     * and statsE stay null until SetStats runs.
     */
    public int[] pdexId;
    public int[] stats;
    public int[] statsE;
    int height;
    int weight;
    public int base_experience;
    public int base_happiness;
    public int capture_rate;
    public String eggGroups;
    public int hatch_counter;
    public int habitat_id;
    public int color_id;
    public int shape_id;
    public int ability1_id;
    public int ability2_id;
    public int ability3_id;
    public String genus;
    public int expTop;

    public int EvoCount;
    public PokemonLite evo1;
    public PokemonLite[] evo2;
    public PokemonLite[] evo3;

    public int FormCount;
    public PokemonLite[] form;

    /**
     * Reads six values and their six _e partners from one row, column i into stats and column i+6
     * into statsE. With no row both arrays stay at zero, and because stats is then non-null the
     * query is not repeated.
     */
    public void SetStats() {
        if (stats == null) {
            stats = new int[6];
            statsE = new int[6];
            String query = "SELECT hp,atk,def,spAtk,spDef,spd,hp_e,atk_e,def_e,spAtk_e,spDef_e,spd_e FROM pokemon_stats WHERE pokemon_id = " + id;
            Cursor c;
            DataBaseHelper.Instance.open();

            c = DataBaseHelper.Instance.mDb.rawQuery(query, null);
            if (c.moveToFirst()) {
                for (int i = 0; i < 6; i++) {
                    stats[i] = c.getInt(i);
                    statsE[i] = c.getInt(i + 6);
                }
            }
            c.close();
            DataBaseHelper.Instance.close();
        }
    }

    public void SetEvo() {
        if (evo1 == null) {

            DataBaseHelper.Instance.open();

            List<PokemonLite> tempEvo = PokemonLite.getEvo(evolution_chain_id);

            // Scanning from the end, the first entry whose evolves_from_species_id is -1 becomes
            // the chain's base and is removed from the list.
            for (int i = tempEvo.size() - 1; i >= 0; i--) {
                if (tempEvo.get(i).evolves_from_species_id == -1) {
                    evo1 = tempEvo.get(i);
                    tempEvo.remove(i);
                    break;
                }
            }

            List<PokemonLite> evo2Temp = new ArrayList<PokemonLite>();
            // The backward scan inserts at the front, which keeps second-stage entries in the
            // order getEvo returned them; removing by index is safe because the index only moves
            // downward.
            for (int i = tempEvo.size() - 1; i >= 0; i--) {
                if (tempEvo.get(i).evolves_from_species_id == evo1.species_id) {
                    evo2Temp.add(0, tempEvo.get(i));
                    tempEvo.remove(i);
                }
            }
            evo2 = evo2Temp.toArray(new PokemonLite[]{});
            // Whatever is left becomes evo3, whichever stage it evolves from. Example: for a chain
            // of A (from -1), B (from A) and C (from B), evo1 is A, evo2 is [B] and evo3 is [C].
            evo3 = tempEvo.toArray(new PokemonLite[]{});

            DataBaseHelper.Instance.close();
        }
    }

    public void SetForm() {
        if (form == null) {
            DataBaseHelper.Instance.open();
            form = PokemonLite.getForm(species_id).toArray(new PokemonLite[]{});
            DataBaseHelper.Instance.close();
        }
    }

    // Height is stored in decimetres; shown as feet and inches or metres depending on the unit setting
    public String getHeight() {
        String s;
        if (height == -1)
            s = "???";
        else if (SettingSectionFragment.spinnerUnitsIndex == 0) {
            // The variable first holds feet, since one decimetre is 0.32808399 ft. Example: height
            // 17 gives 5.577 ft, floor 5, and the remainder 0.577 times 12 rounds to 7, shown as
            // 5'07".
            double tempInch = height * 0.32808399;
            double tempFt = Math.floor(tempInch);
            tempInch = Math.round((tempInch - tempFt) * 12);
            // Rounding can reach 12 inches: height 3 gives 0.984 ft, and 0.984 times 12 rounds to
            // 12, so it carries over to 1'00" rather than 0'12".
            if (tempInch >= 12) {
                tempFt++;
                tempInch -= 12;
            }
            s = new DecimalFormat("0").format(tempFt) + "'" + new DecimalFormat("00").format(tempInch) + "\"";
        } else
            s = ((double) height / 10) + "m";
        return s;
    }

    /**
     * A value of -1 prints "???". Otherwise 0.220462262 converts hectograms to pounds at one
     * decimal, so weight 69 gives 15.2lbs, while the metric branch divides by ten to give 6.9kg.
     */
    public String getWeight() {
        return weight == -1 ? "???" : (SettingSectionFragment.spinnerUnitsIndex == 0) ? new DecimalFormat("0.0").format(weight * 0.220462262) + "lbs" : (double) weight / 10 + "kg";
    }

    public int gender_rate;
    public int growth_rate_id;

    /**
     * When no pokemon row matches, the fields keep their defaults and the later queries run with
     * species_id 0 and evolution_chain_id 0.
     */
    private PokemonFull(int id, int form_id) {

        String query = "SELECT " +
                "pokemon.default_form_id, " +
                "pokemon.species_id, " +
                "pokemon.type_1, " +
                "pokemon.type_2, " +
                "pokemon.height, " +
                "pokemon.weight, " +
                "pokemon.base_experience, " +

                "pokemon_species.gender_rate, " +
                "pokemon_species.capture_rate, " +
                "pokemon_species.base_happiness, " +
                "pokemon_species.hatch_counter, " +
                "pokemon_species.growth_rate_id, " +
                "pokemon_species.evolution_chain_id, " +

                "pokemon.pdex2, " +
                "pokemon.pdex3, " +
                "pokemon.pdex4, " +
                "pokemon.pdex5, " +
                "pokemon.pdex6, " +
                "pokemon.pdex7, " +
                "pokemon.pdex8, " +
                "pokemon.pdex9, " +
                "pokemon.pdex12, " +
                " " +
                "pokemon.pdex13, " +
                "pokemon.pdex14, " +
                "pokemon.pdex15, " +
                "pokemon_species.shape_id, " +
                "pokemon_species.color_id, " +
                "pokemon_species.habitat_id " +

                "FROM pokemon LEFT OUTER JOIN pokemon_species ON pokemon.species_id = pokemon_species.id " +
                "WHERE pokemon.id = " + id;

        DataBaseHelper.Instance.open();

        Cursor c = DataBaseHelper.Instance.mDb.rawQuery(query, null);
        if (c.moveToFirst()) {
            this.id = id;
            this.form_id = form_id;
            this.default_form_id = c.getInt(0);
            this.species_id = c.getInt(1);
            this.type_1 = c.getInt(2);
            this.type_2 = c.getInt(3);
            this.height = c.getInt(4);
            this.weight = c.getInt(5);
            this.base_experience = c.getInt(6);

            this.gender_rate = c.getInt(7);
            this.capture_rate = c.getInt(8);
            this.base_happiness = c.getInt(9);
            this.hatch_counter = c.getInt(10);
            this.growth_rate_id = c.getInt(11);

            this.evolution_chain_id = c.getInt(12);
            // Columns 13 to 24 are the twelve pdex columns; the blank string in the query adds no
            // column, so shape, color and habitat land at 25 to 27.
            pdexId = new int[12];
            for (int i = 0; i < 12; i++) {
                pdexId[i] = c.getInt(i + 13);
            }
            this.shape_id = c.getInt(25);
            this.color_id = c.getInt(26);
            this.habitat_id = c.getInt(27);
        }
        c.close();

        query = "SELECT ability1_id,ability2_id,ability3_id FROM pokemon_abilities WHERE pokemon_id = " + id;
        c = DataBaseHelper.Instance.mDb.rawQuery(query, null);
        if (c.moveToFirst()) {
            this.ability1_id = c.getInt(0);
            this.ability2_id = c.getInt(1);
            this.ability3_id = c.getInt(2);
        }
        c.close();

        // Names come through MyLanguage.EggGroupName, so MyLanguage must already be loaded or the
        // names come out empty; two groups give "First, Second", and no rows give "No Eggs".
        this.eggGroups = "";
        query = "SELECT egg_group_id FROM pokemon_egg_groups WHERE species_id = " + species_id;
        c = DataBaseHelper.Instance.mDb.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                if (this.eggGroups.length() > 0)
                    this.eggGroups += ", ";
                this.eggGroups += MyLanguage.EggGroupName.Get(c.getInt(0));
            } while (c.moveToNext());
        } else this.eggGroups = "No Eggs";
        c.close();

        this.EvoCount = 0;
        query = "SELECT COUNT(1) FROM pokemon_species WHERE evolution_chain_id = " + evolution_chain_id;
        c = DataBaseHelper.Instance.mDb.rawQuery(query, null);
        if (c.moveToFirst()) this.EvoCount = c.getInt(0);
        c.close();


        // Species 493 gets a fixed count of 18 with no query; every other species counts its form
        // rows across all of its pokemon rows.
        if (species_id == 493) { // Arceus
            this.FormCount = 18;
        } else {
            this.FormCount = 0;
            query = "SELECT COUNT(1) FROM pokemon INNER JOIN pokemon_forms ON pokemon_forms.pokemon_id = pokemon.id WHERE pokemon.species_id =  " + species_id;
            c = DataBaseHelper.Instance.mDb.rawQuery(query, null);
            if (c.moveToFirst()) this.FormCount = c.getInt(0);
            c.close();
        }

        // expTop stays 0 when the growth rate has no level-100 row.
        query = "Select xp from experience where growth_rate_id = " + this.growth_rate_id + " AND level = 100";
        c = DataBaseHelper.Instance.mDb.rawQuery(query, null);
        if (c.moveToFirst())
            this.expTop = c.getInt(0);
        c.close();

        DataBaseHelper.Instance.close();
    }

    public static PokemonFull getForm(int id, int form_id) {
        return new PokemonFull(id, form_id);
    }


}
