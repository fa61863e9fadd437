/*
 * A LinearLayout that inflates the uc_pokemon layout into itself to show one Pokémon of an
 * evolution chain from a PokemonLite. The two-argument constructor fills three condition lines,
 * the picture (shiny or not per the settings default), the name and the type badges, and makes the
 * whole row clickable. A click opens PokemonActivity for that Pokémon's id and form. The
 * three-argument constructor runs the same setup, then replaces the conditions with a held-item
 * message when the Pokémon has a baby item.
 */
package com.dornelix.dex.four.pokemonpage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelix.dex.four.ImagesTask;
import com.dornelix.dex.four.SettingSectionFragment;
import com.dornelix.dex.four.Types;
import com.dornelix.dex.four.database.MyLanguage;
import com.dornelix.dex.four.database.PokemonLite;
import com.dornelix.dex.two.R;

public class UcEvo extends LinearLayout {
    PokemonLite pkm;
    TextView txtEvolution1, txtEvolution2, txtEvolution3;

    /**
     * Only inflates the layout; pkm and the text fields stay null and no click listener is
     * attached.
     */
    public UcEvo(Context context) {
        super(context);
        View.inflate(context, R.layout.uc_pokemon, this);
    }

    public UcEvo(Context context, PokemonLite pkm) {
        super(context);
        this.pkm = pkm;
        View.inflate(context, R.layout.uc_pokemon, this);

        //--------assign--------
        txtEvolution1 = (TextView) findViewById(R.id.txtEvolution1);
        txtEvolution2 = (TextView) findViewById(R.id.txtEvolution2);
        txtEvolution3 = (TextView) findViewById(R.id.txtEvolution3);

        ImageView imgPkm = (ImageView) findViewById(R.id.imgPkm);
        TextView txtName = (TextView) findViewById(R.id.txtName);
        ImageView imgType1 = (ImageView) findViewById(R.id.imgType1);
        ImageView imgType2 = (ImageView) findViewById(R.id.imgType2);

        //--------set text--------
        txtEvolution1.setText(pkm.condition1);
        txtEvolution2.setText(pkm.condition2);
        txtEvolution3.setText(pkm.condition3);

        //--------load image--------
        ImagesTask.getPicture(pkm.getImgName(), imgPkm, SettingSectionFragment.isShinyByDefault);

        //--------set pokemon data--------
        txtName.setText(pkm.getName());

        //--------type--------
        imgType1.setImageResource(Types.get(pkm.type_1));

        // A second type of -1 means a single type, so that badge is removed from the layout.
        if (pkm.type_2 == -1) {
            imgType2.setVisibility(View.GONE);
        } else {
            imgType2.setImageResource(Types.get(pkm.type_2));
        }
        //on click
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ucEvo_click(v);
            }
        });
    }



    /**
     * Runs the full setup first, so the text fields already exist; when getBabyItem is not -1 the
     * three condition lines become a single "Parent must hold" message.
     */
    public UcEvo(Context context, PokemonLite pkm, boolean isFirst) {
        this(context, pkm);
        if (pkm.getBabyItem() != -1) {
            txtEvolution1.setText("Parent must hold " + MyLanguage.ItemName.Get(pkm.getBabyItem()));
            txtEvolution2.setText("");
            txtEvolution3.setText("");
        }
    }

    /**
     * The cast holds because the listener is attached only to this row itself, so v is always the
     * clicked UcEvo and carries its own pkm.
     */
    public void ucEvo_click(View v) {
        PokemonActivity.goToWithId(v.getContext(), ((UcEvo) v).pkm.id, ((UcEvo) v).pkm.form_id);
    }

    @Override
    public void onFinishInflate() {

    }
}
