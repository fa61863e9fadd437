/*
 * Tests the Search tab, both through its form and by calling PokemonLite.search directly with each
 * filter. The direct calls open the shared database around the query, because MainActivity closes
 * it after start-up. Each helper fills the unused filters with neutral values: empty text, 0 for
 * types, learn method and egg groups, false for the flags, and order 0. Results are compared as
 * names, in the order the search returns them.
 */
package com.dornelix.dex.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import adapter.ListPokemonAdapter;
import adapter.ListPokemonEVAdapter;
import adapter.ListPokemonEggAdapter;
import adapter.ListPokemonSmallAdapter;
import adapter.ListPokemonStatsAdapter;

import com.dornelix.dex.four.database.DataBaseHelper;
import com.dornelix.dex.four.database.PokemonLite;
import com.dornelix.dex.four.database.Versions;
import com.dornelix.dex.two.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchSectionFragmentTest {

	MainActivity activity;

	@Before
	public void setUp() {
		activity = Screens.start();
	}

	/**
	 * The arguments follow PokemonLite.search: name or number, two type ids, a move name and its
	 * learn method, two egg groups, the favourite, not-favourite and catchable flags, and the sort
	 * order.
	 */
	List<String> search(String name, int type1, int type2, String move, int learnt, int egg1, int egg2, boolean fav, boolean notFav, boolean catchable, int order) {
		DataBaseHelper.Instance.open();
		PokemonLite[] found = PokemonLite.search(name, type1, type2, move, learnt, egg1, egg2, fav, notFav, catchable, order, activity);
		DataBaseHelper.Instance.close();
		List<String> names = new ArrayList<String>();
		for (PokemonLite pokemon : found)
			names.add(pokemon.getName());
		return names;
	}

	List<String> byType(int type1, int type2) {
		return search("", type1, type2, "", 0, 0, 0, false, false, false, 0);
	}

	List<String> byMove(String move, int learnt) {
		return search("", 0, 0, move, learnt, 0, 0, false, false, false, 0);
	}

	List<String> catchableIn(int version) {
		DataBaseHelper.Instance.open();
		// Versions.get reads the database, so it too is wrapped in open and close. The game stored
		// in SettingSectionFragment.version is the one the catchable flag is checked against.
		SettingSectionFragment.version = Versions.get(version);
		DataBaseHelper.Instance.close();
		return search("", 0, 0, "", 0, 0, 0, false, false, true, 0);
	}

	List<String> ordered(int order) {
		return search("", 0, 0, "", 0, 0, 0, false, false, false, order);
	}

	@Test
	public void searchesFromTheFormAndOpensAResult() {
		View page = Screens.open(activity, 3);
		((AutoCompleteTextView) page.findViewById(R.id.txtSearch)).setText("eev");
		((Spinner) page.findViewById(R.id.ddlListType)).setSelection(4);
		// List type 4 binds the egg-group rows, so the single Eevee row shows Field in txtEgg1.
		// Running a search also hides the form.
		page.findViewById(R.id.btnSearch).performClick();
		ListView list = (ListView) page.findViewById(R.id.listView1);
		assertEquals(Arrays.asList("Eevee"), Screens.names(list));
		assertEquals("Field", Screens.text(list.getAdapter().getView(0, null, list), R.id.txtEgg1));
		assertEquals(View.GONE, page.findViewById(R.id.tblSearch).getVisibility());

		// Tapping the result opens PokemonActivity with species 133. Refine then brings the form
		// back and hides the list.
		Screens.tap(list, 0);
		assertEquals(133, shadowOf(activity).getNextStartedActivity().getIntExtra("pkm_id", 0));

		page.findViewById(R.id.btnRefine).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.tblSearch).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void resetClearsTheWholeForm() {
		View page = Screens.open(activity, 3);
		((AutoCompleteTextView) page.findViewById(R.id.txtSearch)).setText("eev");
		((AutoCompleteTextView) page.findViewById(R.id.txtMove)).setText("Charm");
		((Spinner) page.findViewById(R.id.ddlType1)).setSelection(3);
		((CheckBox) page.findViewById(R.id.cbFav)).setChecked(true);
		// Reset must clear the text fields, the spinners and the checkboxes alike.
		page.findViewById(R.id.btnReset).performClick();
		assertEquals("", Screens.text(page, R.id.txtSearch));
		assertEquals("", Screens.text(page, R.id.txtMove));
		assertEquals(0, ((Spinner) page.findViewById(R.id.ddlType1)).getSelectedItemPosition());
		assertEquals(false, ((CheckBox) page.findViewById(R.id.cbFav)).isChecked());
	}

	@Test
	public void eachListTypeBindsItsOwnRowsAndHeader() {
		View page = Screens.open(activity, 3);
		ListView list = (ListView) page.findViewById(R.id.listView1);
		((AutoCompleteTextView) page.findViewById(R.id.txtSearch)).setText("Bulbasaur");
		// Spinner positions 0 to 4 map in order to these adapter classes. Only the stats layout at
		// position 2 shows header_stats, and only the EV layout at position 3 shows header_ev.
		Class<?>[] adapters = {ListPokemonAdapter.class, ListPokemonSmallAdapter.class, ListPokemonStatsAdapter.class, ListPokemonEVAdapter.class, ListPokemonEggAdapter.class};
		for (int type = 0; type < adapters.length; type++) {
			((Spinner) page.findViewById(R.id.ddlListType)).setSelection(type);
			page.findViewById(R.id.btnSearch).performClick();
			assertEquals(adapters[type], list.getAdapter().getClass());
			assertEquals(type == 2 ? View.VISIBLE : View.GONE, page.findViewById(R.id.header_stats).getVisibility());
			assertEquals(type == 3 ? View.VISIBLE : View.GONE, page.findViewById(R.id.header_ev).getVisibility());
		}
		// After the loop the egg layout at position 4 is bound, so the row shows Grass in txtEgg2.
		// Switching to the stats layout then shows the total 318.
		assertEquals("Grass", Screens.text(list.getAdapter().getView(0, null, list), R.id.txtEgg2));
		((Spinner) page.findViewById(R.id.ddlListType)).setSelection(2);
		page.findViewById(R.id.btnSearch).performClick();
		assertEquals("318", Screens.text(list.getAdapter().getView(0, null, list), R.id.txtTotal));
	}

	@Test
	public void aNumberSearchesBySpeciesNumber() {
		// A name field holding digits is read as a species number, so 133 finds Eevee.
		assertEquals(Arrays.asList("Eevee"), search("133", 0, 0, "", 0, 0, 0, false, false, false, 0));
	}

	@Test
	public void typesMatchInEitherSlotAndNoneMeansSingleType() {
		// Type 11 matches a Pokemon in either slot. With two types the order given does not
		// matter, so 18 then 11 still finds the Water and Fairy pair. Type 0 leaves a slot open
		// and -1 requires no second type, so 0 with -1 lists every single-type Pokemon.
		assertEquals(Arrays.asList("Vaporeon", "Marill", "Azumarill"), byType(11, 0));
		assertEquals(Arrays.asList("Marill", "Azumarill"), byType(18, 11));
		assertEquals(Arrays.asList("Magnemite", "Magneton", "Magnezone"), byType(0, 9));
		assertEquals(Arrays.asList("Ditto", "Eevee", "Arceus"), byType(1, -1));
		assertEquals(Arrays.asList("Ditto", "Eevee", "Vaporeon", "Jolteon", "Flareon", "Espeon", "Umbreon", "Arceus"), byType(0, -1));
	}

	@Test
	public void movesByEachLearnMethod() {
		// Learn method 0 accepts any method, so Charm gives the union of method 1 (Azurill) and
		// method 4 (Bulbasaur, Eevee), in the usual list order.
		assertEquals(Arrays.asList("Azurill"), byMove("Charm", 1));
		assertEquals(Arrays.asList("Vaporeon", "Marill", "Azumarill", "Azurill", "Arceus"), byMove("Surf", 2));
		assertEquals(Arrays.asList("Bulbasaur", "Ivysaur", "Venusaur"), byMove("Grass Pledge", 3));
		assertEquals(Arrays.asList("Bulbasaur", "Eevee"), byMove("Charm", 4));
		assertEquals(Arrays.asList("Bulbasaur", "Eevee", "Azurill"), byMove("Charm", 0));
	}

	@Test
	public void eggGroupsAndFavourites() {
		// With two egg groups given, a Pokemon in either group matches; here the groups are ids 1
		// and 10.
		assertEquals(Arrays.asList("Bulbasaur", "Ivysaur", "Venusaur", "Magnemite", "Magneton", "Magnezone"), search("", 0, 0, "", 0, 1, 10, false, false, false, 0));

		// The favourite flag is shared state, so it is cleared again at the end. Not-favourite
		// alone gives 17 minus 1, and with both flags set the two filters combine so that nothing
		// passes.
		SettingSectionFragment.setFav(133, true);
		assertEquals(Arrays.asList("Eevee"), search("", 0, 0, "", 0, 0, 0, true, false, false, 0));
		assertEquals(16, search("", 0, 0, "", 0, 0, 0, false, true, false, 0).size());
		assertTrue(search("", 0, 0, "", 0, 0, 0, true, true, false, 0).isEmpty());
		SettingSectionFragment.setFav(133, false);
	}

	@Test
	public void catchableInTheChosenGame() {
		// Each version id yields a different catchable set from the same data.
		assertEquals(Arrays.asList("Bulbasaur", "Magnemite", "Ditto", "Eevee"), catchableIn(23));
		assertEquals(Arrays.asList("Magnemite", "Ditto", "Marill"), catchableIn(4));
		assertEquals(Arrays.asList("Magnemite", "Magneton", "Eevee"), catchableIn(12));
		assertEquals(Arrays.asList("Magnemite", "Ditto"), catchableIn(25));
	}

	@Test
	public void eachOrder() {
		assertEquals("Bulbasaur", ordered(0).get(0));
		// Order 1 sorts by name, as Arceus, Azumarill, Azurill shows. The other orders are checked
		// only by their leading entries.
		assertEquals(Arrays.asList("Arceus", "Azumarill", "Azurill"), ordered(1).subList(0, 3));
		assertEquals(Arrays.asList("Bulbasaur", "Ivysaur", "Venusaur", "Magnemite", "Magneton", "Magnezone", "Ditto", "Eevee"), ordered(2).subList(0, 8));
		assertEquals(Arrays.asList("Vaporeon", "Arceus"), ordered(3).subList(0, 2));
		assertEquals("Arceus", ordered(9).get(0));
		assertEquals("Jolteon", ordered(15).get(0));
	}
}
