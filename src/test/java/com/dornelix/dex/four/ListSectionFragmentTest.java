/*
 * Tests the List and Favourites tabs against the bundled data: the full list and its order, the
 * Pokemon page a tap opens, the order chosen in Settings, and the favourite star with its reset. A
 * Settings change reaches the lists only when the Settings tab is left, which is why the tests
 * open tab 8 before a list tab.
 */
package com.dornelix.dex.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dornelix.dex.four.pokemonpage.PokemonActivity;
import com.dornelix.dex.two.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListSectionFragmentTest {

	@Test
	public void listsEveryPokemonAndATapOpensItsPage() {
		MainActivity activity = Screens.start();
		ListView list = (ListView) Screens.open(activity, 1).findViewById(R.id.listView1);
		// The bundled data holds 17 Pokemon, with Arceus last in the default order.
		assertEquals(17, list.getAdapter().getCount());
		assertEquals(Arrays.asList("Bulbasaur", "Ivysaur", "Venusaur"), Screens.names(list).subList(0, 3));
		assertEquals("Arceus", Screens.names(list).get(16));

		// Row 5 opens PokemonActivity with pkm_id 132, which is the species number and not the row
		// position.
		Screens.tap(list, 5);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PokemonActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(132, intent.getIntExtra("pkm_id", 0));
	}

	@Test
	public void aRegionalOrderLeavesOutThoseWithoutANumberThere() {
		MainActivity activity = Screens.start();
		View settings = Screens.open(activity, 8);
		((Spinner) settings.findViewById(R.id.spinnerOrder)).setSelection(2);
		ListView list = (ListView) Screens.open(activity, 1).findViewById(R.id.listView1);
		// Only 14 of the 17 Pokemon appear, in an order different from the default one.
		assertEquals(Arrays.asList("Ditto", "Magnemite", "Magneton", "Marill", "Azumarill", "Eevee", "Vaporeon", "Jolteon", "Flareon",
				"Espeon", "Umbreon", "Bulbasaur", "Ivysaur", "Venusaur"), Screens.names(list));
	}

	@Test
	public void aTappedStarIsSavedAndListedInFavouritesUntilReset() {
		MainActivity activity = Screens.start();
		ListView list = (ListView) Screens.open(activity, 1).findViewById(R.id.listView1);
		ImageView star = (ImageView) list.getAdapter().getView(6, null, list).findViewById(R.id.imgFav);
		star.performClick();
		assertEquals(R.drawable.favyes, shadowOf(star.getDrawable()).getCreatedFromResId());
		// The favs preference is a comma-separated list with one flag per species, indexed from 0.
		// The star on row 6 belongs to species 133, so its flag is element 132.
		assertEquals("1", activity.getSharedPreferences(SettingSectionFragment.SETTING_NAME, Context.MODE_PRIVATE)
				.getString("favs", "").split(",")[132]);

		// Visiting Settings and then another tab makes the pager rebuild its pages, so Favourites
		// reads the new flag.
		View settings = Screens.open(activity, 8);
		ListView favourites = (ListView) Screens.open(activity, 2).findViewById(R.id.listView1);
		assertEquals(Arrays.asList("Eevee"), Screens.names(favourites));

		settings.findViewById(R.id.btnResetFav).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm", shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The reset runs after the confirm button is pressed; idling lets it finish before the
		// flags are checked.
		Screens.idle();
		assertFalse(SettingSectionFragment.getFav(133));
		assertFalse(activity.getSharedPreferences(SettingSectionFragment.SETTING_NAME, Context.MODE_PRIVATE).getString("favs", "").contains("1"));
	}
}
