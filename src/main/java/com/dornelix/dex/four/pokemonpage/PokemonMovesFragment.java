/*
 * Builds the moves tab for PokemonActivity.Pokemon in the version group chosen in
 * SettingSectionFragment. It first calls SetEvo, because the learned-move query also reads evo1's
 * species id. Two queries feed one list: moves from pokemon_moves_new, then machine moves from
 * pokemon_machine, all between one open and close of the shared DataBaseHelper. The merged list is
 * sorted and handed to ListMoveAdapter as an array.
 */
package com.dornelix.dex.four.pokemonpage;

import adapter.ListMoveAdapter;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dornelix.dex.four.SettingSectionFragment;
import com.dornelix.dex.four.database.DataBaseHelper;
import com.dornelix.dex.four.database.MoveObj;
import com.dornelix.dex.two.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PokemonMovesFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pkm_move_section, null);
        // Must run before the query below, which reads evo1.species_id.
        PokemonActivity.Pokemon.SetEvo();

        //get column name
        String colNameB;
        // Group 16 reads the version_15 column; every other group reads version_<id>, for example
        // group 7 reads version_7.
        if (SettingSectionFragment.version.version_group_id == 16) {
            colNameB = "version_15";
        } else {
            colNameB = "version_" + SettingSectionFragment.version.version_group_id;
        }

        //get data
        ListView listView1 = (ListView) view.findViewById(R.id.listView1);
        List<MoveObj> list = new ArrayList<>();

        //moves of this pokemon, plus rows marked 200 for its first evolution stage
        DataBaseHelper.Instance.open();
        // The WHERE is one OR over each row, so a row matching both clauses is still returned
        // once.
        String query = "Select move_id, " + colNameB +
                " FROM pokemon_moves_new WHERE (pokemon_id = " + PokemonActivity.Pokemon.id + " AND " + colNameB + " is not null) OR " +
                "(pokemon_id = " + PokemonActivity.Pokemon.evo1.species_id + " AND " + colNameB + " = 200)";

        Cursor cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);

        // moveToFirst returns false on an empty result, which skips the loop and leaves the list
        // without learned moves.
        if (cursor.moveToFirst()) {
            do {
                list.add(new MoveObj(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        //get column name
        String colName;
        // The machine table maps one more group than the query above: groups 4 and 16 borrow
        // version_3 and version_15 respectively, others read version_<id>.
        if (SettingSectionFragment.version.version_group_id == 4) {
            colName = "version_3";
        } else if (SettingSectionFragment.version.version_group_id == 16) {
            colName = "version_15";
        } else {
            colName = "version_" + SettingSectionFragment.version.version_group_id;
        }

        //machine
        query = "Select move_id, -1 FROM pokemon_machine WHERE pokemon_id = " + PokemonActivity.Pokemon.id + " AND " + colName + " = 1 ";
        // The constant -1 fills the second column, so this cursor has the same two-column shape as
        // the first query; these rows are built with the two-argument MoveObj constructor.
        cursor = DataBaseHelper.Instance.mDb.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                list.add(new MoveObj(cursor, true));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closed only after both queries have been read and their cursors closed.
        DataBaseHelper.Instance.close();
        // Sorting uses MoveObj's natural ordering and interleaves learned and machine moves in one
        // sequence.
        Collections.sort(list);

        //show
        ListMoveAdapter adapter1 = new ListMoveAdapter(view.getContext(), R.layout.list_move_row, list.toArray(new MoveObj[0]));
        listView1.setAdapter(adapter1);
        return view;
    }
}
