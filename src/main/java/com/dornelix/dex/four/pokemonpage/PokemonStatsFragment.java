/*
 * Builds the stats tab for PokemonActivity.Pokemon: SetStats loads the stats and statsE arrays,
 * which the view then reads by fixed index. The six stats, in order HP, Attack, Defense, Sp. Atk,
 * Sp. Def and Speed, are shown as numbers and as bars, along with their sum. The statsE values are
 * shown as plain numbers beside them. Types.getBonus supplies eighteen strings, one per type, read
 * by position from Normal at index 0 to Fairy at index 17.
 */
package com.dornelix.dex.four.pokemonpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornelix.dex.four.Types;
import com.dornelix.dex.two.R;

public class PokemonStatsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.pkm_stats_section, null);
        // Must run before any read of stats or statsE below.
        PokemonActivity.Pokemon.SetStats();

        //stats
        int total = 0;
        // The sum feeds both the total label and the total bar. Each stat bar shows the stat
        // divided by 2.55 and the total bar shows the total divided by 7.2, both truncated, so 255
        // or 720 maps to 100. For example, a stat of 80 gives 31 and a total of 525 gives 72.
        for (int i = 0; i < 6; i++) {
            total += PokemonActivity.Pokemon.stats[i];
        }

        //set text
        ((TextView) view.findViewById(R.id.txtHp)).setText(PokemonActivity.Pokemon.stats[0] + "");
        ((TextView) view.findViewById(R.id.txtAtk)).setText(PokemonActivity.Pokemon.stats[1] + "");
        ((TextView) view.findViewById(R.id.txtDef)).setText(PokemonActivity.Pokemon.stats[2] + "");
        ((TextView) view.findViewById(R.id.txtSpAtk)).setText(PokemonActivity.Pokemon.stats[3] + "");
        ((TextView) view.findViewById(R.id.txtSpDef)).setText(PokemonActivity.Pokemon.stats[4] + "");
        ((TextView) view.findViewById(R.id.txtSpd)).setText(PokemonActivity.Pokemon.stats[5] + "");
        ((TextView) view.findViewById(R.id.txtTotal)).setText(total + "");

        //set progress
        ((ProgressBar) view.findViewById(R.id.progressBarHp)).setProgress((int) (PokemonActivity.Pokemon.stats[0] / 2.55));
        ((ProgressBar) view.findViewById(R.id.progressBarAtk)).setProgress((int) (PokemonActivity.Pokemon.stats[1] / 2.55));
        ((ProgressBar) view.findViewById(R.id.progressBarDef)).setProgress((int) (PokemonActivity.Pokemon.stats[2] / 2.55));
        ((ProgressBar) view.findViewById(R.id.progressBarSpAtk)).setProgress((int) (PokemonActivity.Pokemon.stats[3] / 2.55));
        ((ProgressBar) view.findViewById(R.id.progressBarSpDef)).setProgress((int) (PokemonActivity.Pokemon.stats[4] / 2.55));
        ((ProgressBar) view.findViewById(R.id.progressBarSpd)).setProgress((int) (PokemonActivity.Pokemon.stats[5] / 2.55));
        ((ProgressBar) view.findViewById(R.id.progressBarTotal)).setProgress((int) (total / 7.2));

        //set text
        ((TextView) view.findViewById(R.id.txtHpE)).setText(PokemonActivity.Pokemon.statsE[0] + "");
        ((TextView) view.findViewById(R.id.txtAtkE)).setText(PokemonActivity.Pokemon.statsE[1] + "");
        ((TextView) view.findViewById(R.id.txtDefE)).setText(PokemonActivity.Pokemon.statsE[2] + "");
        ((TextView) view.findViewById(R.id.txtSpAtkE)).setText(PokemonActivity.Pokemon.statsE[3] + "");
        ((TextView) view.findViewById(R.id.txtSpDefE)).setText(PokemonActivity.Pokemon.statsE[4] + "");
        ((TextView) view.findViewById(R.id.txtSpdE)).setText(PokemonActivity.Pokemon.statsE[5] + "");


        //bonus
        String[] tempArray = Types.getBonus();
        ((TextView) view.findViewById(R.id.txtNormal)).setText(tempArray[0]);
        ((TextView) view.findViewById(R.id.txtFighting)).setText(tempArray[1]);
        ((TextView) view.findViewById(R.id.txtFlying)).setText(tempArray[2]);
        ((TextView) view.findViewById(R.id.txtPoison)).setText(tempArray[3]);
        ((TextView) view.findViewById(R.id.txtGround)).setText(tempArray[4]);
        ((TextView) view.findViewById(R.id.txtRock)).setText(tempArray[5]);
        ((TextView) view.findViewById(R.id.txtBug)).setText(tempArray[6]);
        ((TextView) view.findViewById(R.id.txtGhost)).setText(tempArray[7]);
        ((TextView) view.findViewById(R.id.txtSteel)).setText(tempArray[8]);
        ((TextView) view.findViewById(R.id.txtFire)).setText(tempArray[9]);
        ((TextView) view.findViewById(R.id.txtWater)).setText(tempArray[10]);
        ((TextView) view.findViewById(R.id.txtGrass)).setText(tempArray[11]);
        ((TextView) view.findViewById(R.id.txtElectric)).setText(tempArray[12]);
        ((TextView) view.findViewById(R.id.txtPsychic)).setText(tempArray[13]);
        ((TextView) view.findViewById(R.id.txtIce)).setText(tempArray[14]);
        ((TextView) view.findViewById(R.id.txtDragon)).setText(tempArray[15]);
        ((TextView) view.findViewById(R.id.txtDark)).setText(tempArray[16]);
        ((TextView) view.findViewById(R.id.txtFairy)).setText(tempArray[17]);

        return view;
    }
}
