/*
 * Maps database ids to display names for species, moves, items and other lookup tables, keeping
 * two id-to-name arrays in each static instance. InitialInit fills every DefaultNames array from
 * language id 9, then SetLang fills LangNames for the language in SettingSectionFragment.LangId.
 * Get looks in LangNames first, then DefaultNames, and otherwise returns an empty string. Tables
 * with no language column are read once into LangNames and never reloaded. All loading goes
 * through GetArray, which reads DataBaseHelper.Instance.mDb directly, so the database must already
 * be open when InitialInit or SetLang runs.
 */
package com.dornelix.dex.four.database;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.dornelix.dex.four.SettingSectionFragment;

import java.util.ArrayList;
import java.util.List;

public class MyLanguage {

    /**
     * The arguments are table, id column, name column and whether rows are filtered by language.
     * The four-argument form filters on local_language_id, while entries that pass a fifth
     * argument, such as FormPokemonNames, filter on lang_id instead.
     */
    public static MyLanguage SpeciesName = new MyLanguage("pokemon_species_names", "pokemon_species_id", "name", true);
    public static MyLanguage GenusName = new MyLanguage("pokemon_species_names", "pokemon_species_id", "genus", true);
    public static MyLanguage AbilityName = new MyLanguage("ability_name", "ability_id", "name", true);
    public static MyLanguage MoveName = new MyLanguage("move_names", "move_id", "name", true);
    public static MyLanguage ItemName = new MyLanguage("item_names", "item_id", "name", true);
    public static MyLanguage LocationName = new MyLanguage("location_names", "location_id", "name", true);
    public static MyLanguage FormPokemonNames = new MyLanguage("pokemon_form_names", "pokemon_form_id", "pokemon_name", "lang_id", true);
    public static MyLanguage FormNames = new MyLanguage("pokemon_form_names", "pokemon_form_id", "form_name", "lang_id", true);
    public static MyLanguage NatureNames = new MyLanguage("nature_names", "nature_id", "name", true);
    public static MyLanguage GrowthRateNames = new MyLanguage("growth_rate_prose", "growth_rate_id", "name", "lang_id", true);

    /**
     * With hasLang false the query has no WHERE clause, so the whole table is read whatever
     * language id is passed; SetDefaultLang loads these straight into LangNames and SetLang leaves
     * them alone.
     */
    public static MyLanguage EncounterMethodName = new MyLanguage("encounter_methods", "id", "name", false);
    public static MyLanguage EncounterConditionName = new MyLanguage("encounter_condition_values", "id", "name", false);
    public static MyLanguage ColorName = new MyLanguage("color_names", "id", "name", "lang_id", true);
    public static MyLanguage EggGroupName = new MyLanguage("egg_group", "id", "identifier", "lang_id", true);

    public static MyLanguage FormIdentifier = new MyLanguage("pokemon_forms", "id", "form_identifier", false);
    public static MyLanguage ShapeName = new MyLanguage("shape", "shape_id", "name", false);
    public static MyLanguage HabitatName = new MyLanguage("habitat", "id", "name", false);


    /**
     * Loads only while SpeciesName.DefaultNames is empty, so later calls return at once;
     * SetDefaultLang must run first because SetLang for language 9 empties LangNames and relies on
     * the defaults.
     */
    public static void InitialInit(Context context) {
        if (SpeciesName.DefaultNames.size() == 0) {
            SetDefaultLang();
            SetLang();
        }
    }

    /**
     * SpeciesName and GenusName read the same table, as do FormPokemonNames and FormNames, but
     * each reads a different name column, so every entry runs its own query.
     */
    private static void SetDefaultLang() {
        SpeciesName.DefaultNames = SpeciesName.GetArray(9);
        AbilityName.DefaultNames = AbilityName.GetArray(9);
        // Ability id -1, like move id 0 below, is stored with an empty name so that id resolves to
        // an empty string; getMoveAutoComplete therefore also picks up an empty entry for move 0.
        AbilityName.DefaultNames.put(-1, "");
        MoveName.DefaultNames = MoveName.GetArray(9);
        MoveName.DefaultNames.put(0, "");
        ItemName.DefaultNames = ItemName.GetArray(9);
        LocationName.DefaultNames = LocationName.GetArray(9);
        FormPokemonNames.DefaultNames = FormPokemonNames.GetArray(9);
        FormNames.DefaultNames = FormNames.GetArray(9);
        NatureNames.DefaultNames = NatureNames.GetArray(9);
        ColorName.DefaultNames = ColorName.GetArray(9);
        GenusName.DefaultNames = GenusName.GetArray(9);
        GrowthRateNames.DefaultNames = GrowthRateNames.GetArray(9);
        EggGroupName.DefaultNames = EggGroupName.GetArray(9);

        // Language-less tables go into LangNames rather than DefaultNames, so Get finds them on
        // its first lookup; GetArray ignores the 9 passed here because hasLang is false.
        EncounterMethodName.LangNames = EncounterMethodName.GetArray(9);
        EncounterConditionName.LangNames = EncounterConditionName.GetArray(9);
        EncounterConditionName.LangNames.put(0, "");
        FormIdentifier.LangNames = FormIdentifier.GetArray(9);
        ShapeName.LangNames = ShapeName.GetArray(9);
        HabitatName.LangNames = HabitatName.GetArray(9);
    }

    public static void SetLang() {
        // For language 9 the defaults already hold these names, so LangNames is emptied and Get
        // falls through to DefaultNames rather than holding a second copy. Calling SetLang again
        // after the setting changes replaces every array.
        if (SettingSectionFragment.LangId == 9) {
            SpeciesName.LangNames = new SparseArray<String>();
            GenusName.LangNames = new SparseArray<String>();
            AbilityName.LangNames = new SparseArray<String>();
            MoveName.LangNames = new SparseArray<String>();
            ItemName.LangNames = new SparseArray<String>();
            LocationName.LangNames = new SparseArray<String>();
            FormPokemonNames.LangNames = new SparseArray<String>();
            FormNames.LangNames = new SparseArray<String>();
            NatureNames.LangNames = new SparseArray<String>();
            GrowthRateNames.LangNames = new SparseArray<String>();
            ColorName.LangNames = new SparseArray<String>();
            EggGroupName.LangNames = new SparseArray<String>();
        } else {
            SpeciesName.LangNames = SpeciesName.GetArray(SettingSectionFragment.LangId);
            GenusName.LangNames = GenusName.GetArray(SettingSectionFragment.LangId);
            AbilityName.LangNames = AbilityName.GetArray(SettingSectionFragment.LangId);
            AbilityName.LangNames.put(-1, "");
            MoveName.LangNames = MoveName.GetArray(SettingSectionFragment.LangId);
            MoveName.LangNames.put(0, "");
            ItemName.LangNames = ItemName.GetArray(SettingSectionFragment.LangId);
            LocationName.LangNames = LocationName.GetArray(SettingSectionFragment.LangId);
            FormPokemonNames.LangNames = FormPokemonNames.GetArray(SettingSectionFragment.LangId);
            FormNames.LangNames = FormNames.GetArray(SettingSectionFragment.LangId);
            NatureNames.LangNames = NatureNames.GetArray(SettingSectionFragment.LangId);
            GrowthRateNames.LangNames = GrowthRateNames.GetArray(SettingSectionFragment.LangId);
            ColorName.LangNames = ColorName.GetArray(SettingSectionFragment.LangId);
            EggGroupName.LangNames = EggGroupName.GetArray(SettingSectionFragment.LangId);
        }
    }

    /**
     * Collects species and form names from the default language, then from the chosen one. A name
     * spelled the same in both languages appears twice, and for language 9 the empty LangNames
     * adds nothing.
     */
    public static String[] getAutoComplete() {
        List<String> list = new ArrayList<>();

        ParseSparseArray(SpeciesName.DefaultNames, list);
        ParseSparseArray(FormPokemonNames.DefaultNames, list);
        ParseSparseArray(FormNames.DefaultNames, list);

        ParseSparseArray(SpeciesName.LangNames, list);
        ParseSparseArray(FormPokemonNames.LangNames, list);
        ParseSparseArray(FormNames.LangNames, list);

        return list.toArray(new String[]{});
    }

    public static String[] getMoveAutoComplete() {
        List<String> list = new ArrayList<>();

        ParseSparseArray(MoveName.DefaultNames, list);
        ParseSparseArray(MoveName.LangNames, list);

        return list.toArray(new String[]{});
    }

    /**
     * Appends values in ascending key order, since SparseArray keeps its keys sorted; the keys
     * themselves are dropped.
     */
    static void ParseSparseArray(SparseArray<String> arr, List<String> list) {
        for (int j = 0; j < arr.size(); j++)
            list.add(arr.valueAt(j));
    }

    /**
     * LangNames holds the chosen language and DefaultNames the language-9 fallback; the remaining
     * fields are the table and column names that GetArray builds its query from.
     */
    SparseArray<String> DefaultNames = new SparseArray<String>();
    SparseArray<String> LangNames = new SparseArray<String>();
    String tableName;
    String idName;
    String nameName;
    boolean hasLang;
    String langName;

    private MyLanguage(String table, String id, String name, String lang, boolean hasLang) {
        this.tableName = table;
        this.idName = id;
        this.nameName = name;
        this.hasLang = hasLang;
        this.langName = lang;
    }

    private MyLanguage(String table, String id, String name, boolean hasLang) {
        this(table, id, name, "local_language_id", hasLang);
    }

    /**
     * Example: with LangNames {1:"X"} and DefaultNames {1:"Y", 2:"Z"}, Get(1) gives X, Get(2)
     * gives Z and Get(3) gives an empty string.
     */
    public String Get(int id) {
        return LangNames.get(id, DefaultNames.get(id, ""));
    }

    /**
     * Builds a fresh array with column 0 as the id and column 1 as the name; callers replace their
     * field with it rather than merging.
     */
    private SparseArray<String> GetArray(int LangId) {
        SparseArray<String> temp = new SparseArray<String>();
        String query = "SELECT " + this.idName + ", " + this.nameName + " FROM " + this.tableName;
        if (this.hasLang) query += " WHERE " + this.langName + " = " + LangId;
        Cursor c = DataBaseHelper.Instance.mDb.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                // If one language has the same id twice, the later row overwrites the earlier one.
                temp.put(c.getInt(0), c.getString(1));
            } while (c.moveToNext());
        }
        c.close();
        return temp;
    }
}
