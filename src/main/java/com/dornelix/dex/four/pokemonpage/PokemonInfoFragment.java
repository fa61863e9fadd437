/*
 * Builds the info tab for the Pokémon held in the static PokemonActivity.Pokemon, which every line
 * reads without a null check, so it must be loaded before this view is created. onCreateView
 * caches the widgets and fills them with type badges, size, localized genus, shape, color and
 * habitat names, regional dex numbers, abilities and a flavor text. Ability rows go through
 * setAbilityText, which hides a row whose name lookup is empty. The picture comes from ImagesTask
 * and is switched by btnShiny, which flips isShinyNow on each click and reloads the image with the
 * matching label.
 */
package com.dornelix.dex.four.pokemonpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelix.dex.four.Helper;
import com.dornelix.dex.four.ImagesTask;
import com.dornelix.dex.four.SettingSectionFragment;
import com.dornelix.dex.four.Types;
import com.dornelix.dex.four.database.MyDescription;
import com.dornelix.dex.four.database.MyLanguage;
import com.dornelix.dex.two.R;

public class PokemonInfoFragment extends Fragment {
    View view;
    ImageView imgType1, imgType2, imgPkm;
    TextView txtId, txtHeight, txtWeight, txtGenus;
    TextView txtAbil1, txtAbil2, txtAbil3, txtAbil3B, txtDesc, txtShiny;

    /**
     * Whether the picture currently shows the shiny version; btnShiny flips it before using it, so
     * it is always read after the toggle.
     */
    boolean isShinyNow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.pkm_info_section, null);

        //assign
        imgType1 = (ImageView) view.findViewById(R.id.imgType1);
        imgType2 = (ImageView) view.findViewById(R.id.imgType2);
        txtId = (TextView) view.findViewById(R.id.txtId);
        txtHeight = (TextView) view.findViewById(R.id.txtHeight);
        txtWeight = (TextView) view.findViewById(R.id.txtWeight);
        txtGenus = (TextView) view.findViewById(R.id.txtGenus);
        txtAbil1 = (TextView) view.findViewById(R.id.txtAbil1);
        txtAbil2 = (TextView) view.findViewById(R.id.txtAbil2);
        txtAbil3 = (TextView) view.findViewById(R.id.txtAbil3);
        txtAbil3B = (TextView) view.findViewById(R.id.txtAbil3B);
        txtDesc = (TextView) view.findViewById(R.id.txtDesc);
        txtShiny = (TextView) view.findViewById(R.id.txtShiny);
        imgPkm = (ImageView) view.findViewById(R.id.imgPkm);

        //set
        imgType1.setImageResource(Types.get(PokemonActivity.Pokemon.type_1));

        // A second type of -1 means the Pokémon has one type, so the badge is removed from the
        // layout with GONE rather than left as an empty gap.
        if (PokemonActivity.Pokemon.type_2 == -1) {
            imgType2.setVisibility(View.GONE);
        } else {
            imgType2.setImageResource(Types.get(PokemonActivity.Pokemon.type_2));
            imgType2.setVisibility(View.VISIBLE);
        }

        // The empty-string concatenation turns the int into text; passing the bare int to setText
        // would make Android treat it as a resource id.
        txtId.setText(PokemonActivity.Pokemon.species_id + "");
        txtHeight.setText(PokemonActivity.Pokemon.getHeight());
        txtWeight.setText(PokemonActivity.Pokemon.getWeight());
        txtGenus.setText(MyLanguage.GenusName.Get(PokemonActivity.Pokemon.species_id));
        ((TextView) view.findViewById(R.id.txtShape)).setText(MyLanguage.ShapeName.Get(PokemonActivity.Pokemon.shape_id));
        ((TextView) view.findViewById(R.id.txtColor)).setText(MyLanguage.ColorName.Get(PokemonActivity.Pokemon.color_id));
        ((TextView) view.findViewById(R.id.txtHabitat)).setText(MyLanguage.HabitatName.Get(PokemonActivity.Pokemon.habitat_id));
        ((TextView) view.findViewById(R.id.txtPdex1)).setText(PokemonActivity.Pokemon.species_id + "");
        ((TextView) view.findViewById(R.id.txtPdex2)).setText(PokemonActivity.Pokemon.pdexId[0] == -1 ? "-" : Integer.toString(PokemonActivity.Pokemon.pdexId[0]));
        ((TextView) view.findViewById(R.id.txtPdex3)).setText(PokemonActivity.Pokemon.pdexId[1] == -1 ? "-" : Integer.toString(PokemonActivity.Pokemon.pdexId[1]));
        ((TextView) view.findViewById(R.id.txtPdex4)).setText(PokemonActivity.Pokemon.pdexId[2] == -1 ? "-" : Integer.toString(PokemonActivity.Pokemon.pdexId[2]));
        ((TextView) view.findViewById(R.id.txtPdex5)).setText(PokemonActivity.Pokemon.pdexId[3] == -1 ? "-" : Integer.toString(PokemonActivity.Pokemon.pdexId[3]));
        ((TextView) view.findViewById(R.id.txtPdex6)).setText(PokemonActivity.Pokemon.pdexId[4] == -1 ? "-" : Integer.toString(PokemonActivity.Pokemon.pdexId[4]));
        ((TextView) view.findViewById(R.id.txtPdex7)).setText(PokemonActivity.Pokemon.pdexId[5] == -1 ? "-" : Integer.toString(PokemonActivity.Pokemon.pdexId[5]));
        ((TextView) view.findViewById(R.id.txtPdex8)).setText(PokemonActivity.Pokemon.pdexId[6] == -1 ? "-" : Integer.toString(PokemonActivity.Pokemon.pdexId[6]));
        ((TextView) view.findViewById(R.id.txtPdex9)).setText(PokemonActivity.Pokemon.pdexId[7] == -1 ? "-" : Integer.toString(PokemonActivity.Pokemon.pdexId[7]));
        ((TextView) view.findViewById(R.id.txtPdex12)).setText(PokemonActivity.Pokemon.pdexId[8] == -1 ? "-" : Integer.toString(PokemonActivity.Pokemon.pdexId[8]));
        ((TextView) view.findViewById(R.id.txtPdex13)).setText(PokemonActivity.Pokemon.pdexId[9] == -1 ? "-" : Integer.toString(PokemonActivity.Pokemon.pdexId[9]));
        ((TextView) view.findViewById(R.id.txtPdex14)).setText(PokemonActivity.Pokemon.pdexId[10] == -1 ? "-" : Integer.toString(PokemonActivity.Pokemon.pdexId[10]));
        ((TextView) view.findViewById(R.id.txtPdex15)).setText(PokemonActivity.Pokemon.pdexId[11] == -1 ? "-" : Integer.toString(PokemonActivity.Pokemon.pdexId[11]));

        // Each ability row is either filled or hidden independently, so a Pokémon with no third
        // ability simply loses that row.
        setAbilityText(txtAbil1, PokemonActivity.Pokemon.ability1_id);
        setAbilityText(txtAbil2, PokemonActivity.Pokemon.ability2_id);
        setAbilityText(txtAbil3, PokemonActivity.Pokemon.ability3_id);
        // The companion view copies the third ability's visibility, so this must run after
        // setAbilityText has set it; otherwise the companion would not disappear with the row.
        txtAbil3B.setVisibility(txtAbil3.getVisibility());
        txtDesc.setText(MyDescription.getPokemon(PokemonActivity.Pokemon.species_id).flavor_text);

        //btn
        txtShiny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnShiny();
            }
        });

        // Pre-inverted because btnShiny flips it before loading: with isShinyByDefault true this
        // sets false, the call below turns it true, and the shiny picture appears first, labelled
        // "Show Normal".
        isShinyNow = !SettingSectionFragment.isShinyByDefault;
        btnShiny();

        return view;
    }

    /**
     * Looks up the localized ability name; a null or empty name hides the row, otherwise the row
     * shows "Name: description" with only the name part underlined. For "Overgrow" the prefix
     * becomes "Overgrow:" of length 9, so the underline covers characters 0 to 9 and the
     * description follows after a space.
     */
    private void setAbilityText(TextView txt, int ability_id) {
        String name = MyLanguage.AbilityName.Get(ability_id);

        if (!Helper.isNullOrEmpty(name)) {
            name = name + ':';
            // The description is fetched only when a name exists, so an unknown ability never
            // reaches MyDescription.getAbility.
            String content = name + ' ' + MyDescription.getAbility(ability_id).flavor_text;
            SpannableString span = new SpannableString(content);
            // The span ends at the length taken after the colon was appended, so the colon is
            // underlined but the following space and description are not.
            span.setSpan(new UnderlineSpan(), 0, name.length(), 0);

            txt.setText(span);
            txt.setVisibility(View.VISIBLE);
        } else {
            txt.setVisibility(View.GONE);
        }
    }

    /**
     * Each call flips the state, reloads the picture for the new state, and updates the label.
     */
    private void btnShiny() {
        isShinyNow = !isShinyNow;
        ImagesTask.getPicture(PokemonActivity.Pokemon.getImgName(), imgPkm, isShinyNow);

        // The label names the state a click would switch to, not the state currently shown.
        txtShiny.setText(isShinyNow ? "Show Normal" : "Show Shiny");
    }
}
