/*
 * Opens a pokemon's page from the main list under a chosen game and checks every tab: titles,
 * entry, stats and damage taken, evolution and form columns, moves, breeding, catch places and the
 * page's own settings. The helper open sets the static SettingSectionFragment.version, taps the
 * named row, and builds PokemonActivity from the intent the main activity started. Several tests
 * write rows into the database through DataBaseHelper.Instance.mDb, or change static fields such
 * as LangId and spinnerUnitsIndex, and read the page again.
 */
package com.dornelix.dex.four.pokemonpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.dornelix.dex.four.MainActivity;
import com.dornelix.dex.four.Screens;
import com.dornelix.dex.four.SettingSectionFragment;
import com.dornelix.dex.four.database.DataBaseHelper;
import com.dornelix.dex.four.database.MyDescription;
import com.dornelix.dex.four.database.PokemonFull;
import com.dornelix.dex.four.database.PokemonLite;
import com.dornelix.dex.four.database.Versions;
import com.dornelix.dex.two.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PokemonActivityTest {

	/**
	 * The main activity of the latest open call, kept so tests can read the intents it starts.
	 */
	MainActivity main;

	/**
	 * Starts the app in the game given and opens the page of the pokemon named, from the List.
	 */
	PokemonActivity open(String name, int game) {
		// Versions.get is called while the shared helper is open, and the helper is closed before
		// the list tab queries again.
		main = Screens.start();
		DataBaseHelper.Instance.open();
		SettingSectionFragment.version = Versions.get(game);
		DataBaseHelper.Instance.close();
		ListView list = (ListView) Screens.open(main, 1).findViewById(R.id.listView1);
		// If the name is not in the list, indexOf gives -1 and that position is passed to tap.
		Screens.tap(list, Screens.names(list).indexOf(name));
		// The page is built from the intent the list tap started, so it receives whatever extras
		// the list put in it.
		return Robolectric.buildActivity(PokemonActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * Reads the action bar tab titles in display order; tab uses this to find a position by title.
	 */
	static List<String> tabs(PokemonActivity page) {
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < page.getActionBar().getTabCount(); i++)
			tabs.add(page.getActionBar().getTabAt(i).getText().toString());
		return tabs;
	}

	static View tab(PokemonActivity page, String title) {
		int position = tabs(page).indexOf(title);
		// Screens.idle runs the pending work after the selection so the fragment's view exists
		// before getView is read from the adapter's item at that position.
		page.getActionBar().setSelectedNavigationItem(position);
		Screens.idle();
		return page.mSectionsPagerAdapter.getItem(position).getView();
	}

	static String shown(View view) {
		StringBuilder shown = new StringBuilder();
		// Screens.texts appends the texts under the view; as the expected strings show, each one
		// is preceded by " | ".
		Screens.texts(view, shown);
		return shown.toString();
	}

	static int icon(View view, int id) {
		// Gives the resource id the image's drawable was created from, taken from its Robolectric
		// shadow.
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensFromTheListWithTheTabsItNeeds() {
		PokemonActivity page = open("Bulbasaur", 23);
		assertEquals("Bulbasaur : x", page.getTitle().toString());
		assertEquals(Arrays.asList("Basic", "Stats", "Evo", "Moves", "Training", "Catch", "Settings"), tabs(page));
		// Ditto has no Evo tab, and Arceus has Form in its place.
		assertEquals(Arrays.asList("Basic", "Stats", "Moves", "Training", "Catch", "Settings"), tabs(open("Ditto", 23)));
		assertEquals(Arrays.asList("Basic", "Stats", "Form", "Moves", "Training", "Catch", "Settings"), tabs(open("Arceus", 23)));
	}

	@Test
	public void basicShowsTheEntryAndSwitchesToShiny() {
		View basic = tab(open("Bulbasaur", 23), "Basic");
		assertEquals(R.drawable.grass, icon(basic, R.id.imgType1));
		assertEquals(R.drawable.poison, icon(basic, R.id.imgType2));
		assertEquals(" | Show Shiny | 1 | 2'04\" | 15.2lbs | Seed Pokémon | Quadruped | Green | Grassland | 1 | 1 | 226 | - | - | - | 231 | - | - | 80 | - | - | -"
				+ " | Overgrow: Powers up Grass-type moves when the Pokémon's HP is low. | Hidden ability | Chlorophyll: Boosts the Pokémon's Speed stat in sunshine."
				+ " | A strange seed was planted on its back at birth. The plant sprouts and grows with this Pokémon.", shown(basic));
		// The shiny label is a toggle; after one click it offers the normal sprite.
		basic.findViewById(R.id.txtShiny).performClick();
		assertEquals("Show Normal", Screens.text(basic, R.id.txtShiny));

		basic = tab(open("Arceus", 23), "Basic");
		assertEquals(View.GONE, basic.findViewById(R.id.txtAbil2).getVisibility());
		assertEquals(View.GONE, basic.findViewById(R.id.txtAbil3B).getVisibility());
		// The height and weight come from the static PokemonActivity.Pokemon, set by the last page
		// opened (Arceus). Units index 1 gives metres and kilograms, while Bulbasaur above showed
		// feet and pounds.
		SettingSectionFragment.spinnerUnitsIndex = 1;
		assertEquals("3.2m", PokemonActivity.Pokemon.getHeight());
		assertEquals("320.0kg", PokemonActivity.Pokemon.getWeight());
	}

	@Test
	public void descriptionsFallBackToTheLatestGameThenToEnglish() {
		open("Bulbasaur", 4);
		assertTrue(MyDescription.getPokemon(1).flavor_text.startsWith("The seed on its back is filled"));
		DataBaseHelper.Instance.open();
		// The version changes without reopening the page, so getPokemon must follow the static
		// version on each call.
		SettingSectionFragment.version = Versions.get(12);
		DataBaseHelper.Instance.close();
		assertTrue(MyDescription.getPokemon(1).flavor_text.startsWith("While it is young"));
		SettingSectionFragment.LangId = 5;
		assertTrue(MyDescription.getPokemon(1).flavor_text.startsWith("Au matin de sa vie"));
		// With LangId 5, entry 1 has a French text but entry 2 falls back to English.
		assertTrue(MyDescription.getPokemon(2).flavor_text.startsWith("When the bulb"));
		SettingSectionFragment.LangId = 9;
		assertEquals("???", MyDescription.getPokemon(25).flavor_text);
	}

	@Test
	public void aRecordClosesTheCursorsItReads() {
		open("Bulbasaur", 23);
		// Earlier objects are collected before the policy is set, so only leaks from getForm can
		// reach the list.
		collectGarbage();
		List<Object> leaked = Collections.synchronizedList(new ArrayList<Object>());
		// The listener runs on the reporting thread (Runnable::run) and may be called from
		// finalization, so the list is synchronized.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyListener(Runnable::run, leaked::add).build());
		PokemonFull.getForm(1, 1);
		collectGarbage();
		assertEquals(0, leaked.size());
	}

	/**
	 * A cursor left open is reported when it is finalized.
	 */
	static void collectGarbage() {
		// Repeated because one System.gc is only a request, and a leaked cursor is reported only
		// once its finalizer has run.
		for (int i = 0; i < 3; i++) {
			System.gc();
			System.runFinalization();
		}
	}

	@Test
	public void statsShowBarsEvYieldAndDamageTaken() {
		View stats = tab(open("Bulbasaur", 23), "Stats");
		assertEquals("318", Screens.text(stats, R.id.txtTotal));
		assertEquals(17, ((ProgressBar) stats.findViewById(R.id.progressBarHp)).getProgress());
		assertEquals(44, ((ProgressBar) stats.findViewById(R.id.progressBarTotal)).getProgress());
		assertEquals("1", Screens.text(stats, R.id.txtSpAtkE));
		for (int id : new int[]{R.id.txtFire, R.id.txtIce, R.id.txtFlying, R.id.txtPsychic})
			assertEquals("x2", Screens.text(stats, id));
		assertEquals("x0.25", Screens.text(stats, R.id.txtGrass));
		assertEquals("x0.5", Screens.text(stats, R.id.txtWater));
		assertEquals("x0.5", Screens.text(stats, R.id.txtFairy));
		assertEquals("x1", Screens.text(stats, R.id.txtNormal));
	}

	@Test
	public void damageTakenCombinesBothTypesImmunitiesIncluded() {
		View stats = tab(open("Magnemite", 23), "Stats");
		// A zero from either type gives x0. Two doubles give x4 and two halves give x0.25.
		assertEquals("x0", Screens.text(stats, R.id.txtPoison));
		assertEquals("x4", Screens.text(stats, R.id.txtGround));
		assertEquals("x0.25", Screens.text(stats, R.id.txtFlying));
	}

	@Test
	public void evoShowsTheChainInColumnsAndATapOpensACard() {
		PokemonActivity page = open("Vaporeon", 23);
		View evo = tab(page, "Evo");
		LinearLayout first = (LinearLayout) evo.findViewById(R.id.layout1);
		LinearLayout second = (LinearLayout) evo.findViewById(R.id.layout2);
		// Eevee stands alone in column one. Column two lists each evolution followed by its
		// condition, with multi-line conditions joined by newlines.
		assertEquals(" | Eevee", shown(first));
		assertEquals(" | Vaporeon | Water Stone | Jolteon | Thunder Stone | Flareon | Fire Stone"
				+ " | Espeon | Level up\n(happiness >= 220)\n(day time) | Umbreon | Level up\n(happiness >= 220)\n(night time)", shown(second));
		assertEquals(0, ((LinearLayout) evo.findViewById(R.id.layout3)).getChildCount());
		// The unused third column must be empty and have weight 0.
		assertEquals(0f, ((LinearLayout.LayoutParams) evo.findViewById(R.id.layout3).getLayoutParams()).weight, 0);

		// Tapping the fourth child of column two must start a page with pkm_id 196.
		second.getChildAt(3).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(196, intent.getIntExtra("pkm_id", 0));
	}

	@Test
	public void evoConditionsWithPlacesBabyItemsGamesAndPartyTypes() {
		View evo = tab(open("Magnemite", 23), "Evo");
		// One evolution may carry several conditions, each shown as its own text after the name.
		assertEquals(" | Magnezone | Level up\nNear Mt. Coronet | Level up\nNear Chargestone Cave | Level up\nNear Kalos Route 13",
				shown(evo.findViewById(R.id.layout3)));
		evo = tab(open("Marill", 23), "Evo");
		assertEquals(" | Azurill | Parent must hold Sea Incense", shown(evo.findViewById(R.id.layout1)));

		DataBaseHelper.Instance.open();
		// Adds an evolution row for id 82 while the helper is open; the page opened next must
		// append a condition naming game x and a Dark-type party member.
		DataBaseHelper.Instance.mDb.execSQL("INSERT INTO pokemon_evolution VALUES (82, 1, -1, -1, '', -1, -1, '', -1, -1, -1, -100, -1, -1, 17, 'False', 'False', -1, -1, 23)");
		DataBaseHelper.Instance.close();
		evo = tab(open("Magneton", 23), "Evo");
		assertTrue(shown(evo.findViewById(R.id.layout2)).endsWith("Level 30 | Level up\nIn Pokémon x\nwith a Dark-type Pokémon in the party"));
	}

	@Test
	public void formsAreSpreadOverTheColumnsEachWithItsType() {
		View form = tab(open("Arceus", 23), "Form");
		ViewGroup first = (ViewGroup) form.findViewById(R.id.layout1);
		assertEquals(2, first.getChildCount());
		// Forms are dealt across the three columns in turn. Form i goes to column i % 3 and row i
		// / 3, so the fourth form is the second child of column one.
		assertEquals(R.drawable.normal, icon(first.getChildAt(0), R.id.imgType1));
		assertEquals(R.drawable.fire, icon(((ViewGroup) form.findViewById(R.id.layout2)).getChildAt(0), R.id.imgType1));
		assertEquals(R.drawable.grass, icon(((ViewGroup) form.findViewById(R.id.layout3)).getChildAt(0), R.id.imgType1));
		assertEquals(R.drawable.water, icon(first.getChildAt(1), R.id.imgType1));

		DataBaseHelper.Instance.open();
		// A pokemon row with type_1 1 whose form is named 'ground'. getForm must return type_1 5,
		// taken from the form name, not from the pokemon row.
		DataBaseHelper.Instance.mDb.execSQL("INSERT INTO pokemon (id, species_id, type_1, type_2) VALUES (773, 773, 1, -1)");
		DataBaseHelper.Instance.mDb.execSQL("INSERT INTO pokemon_forms VALUES (10200, 773, 'ground')");
		assertEquals(5, PokemonLite.getForm(773).get(0).type_1);
		DataBaseHelper.Instance.close();
	}

	@Test
	public void movesOfTheGameSortedWithAPopupOnTap() {
		ListView moves = (ListView) tab(open("Ivysaur", 23), "Moves").findViewById(R.id.listView1);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < moves.getAdapter().getCount(); i++) {
			View row = moves.getAdapter().getView(i, null, moves);
			rows.add(Screens.text(row, R.id.txtLevel) + " " + Screens.text(row, R.id.txtMove));
		}
		// Moves are sorted: start moves, then by level, then egg, tutor, TM and HM.
		assertEquals(Arrays.asList("Start Tackle", "Start Growl", "Start Leech Seed", "9 Vine Whip", "20 Razor Leaf", "44 Solar Beam",
				"Egg Charm", "Tutor Grass Pledge", "TM22 Solar Beam", "HM01 Cut"), rows);
		// Row 3 is Vine Whip. Its popup shows power 45, and the description ends with the power it
		// had before games x and y.
		moves.getAdapter().getView(3, null, moves).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("45", Screens.text(popup.findViewById(android.R.id.content), R.id.txtPwr));
		assertTrue(Screens.text(popup.findViewById(android.R.id.content), R.id.txtDesc).endsWith("\n\nBefore x y Power is 35"));
	}

	@Test
	public void trainingShowsBreedingItemsAndGrowth() {
		PokemonActivity page = open("Bulbasaur", 23);
		View training = tab(page, "Training");
		assertEquals("87.5% male, 12.5% female", Screens.text(training, R.id.txtGender));
		assertEquals("Monster, Grass", Screens.text(training, R.id.txtEggGroup));
		assertEquals("5355", Screens.text(training, R.id.txtSteps));
		assertEquals("Medium Slow", Screens.text(training, R.id.txtGrowth));
		// The experience total is shown with thousands separators.
		assertEquals("1,059,860", Screens.text(training, R.id.txtExpTop));
		assertEquals(View.VISIBLE, training.findViewById(R.id.tableWildCarry).getVisibility());
		ListView partners = (ListView) training.findViewById(R.id.listViewPkm);
		assertEquals(Arrays.asList("Bulbasaur", "Ivysaur", "Venusaur"), Screens.names(partners));
		Screens.tap(partners, 2);
		// Tapping partner 2 (Venusaur) must open the page with pkm_id 3.
		assertEquals(3, shadowOf(page).getNextStartedActivity().getIntExtra("pkm_id", 0));
	}

	@Test
	public void breedingPartnersDittoGenderlessAndUndiscovered() {
		assertTrue(Screens.text(tab(open("Ditto", 23), "Training"), R.id.txtComp).startsWith("Ditto can breed with any other"));
		View magnemite = tab(open("Magnemite", 23), "Training");
		// Magnemite's only listed partner is Ditto.
		assertEquals(Arrays.asList("Ditto"), Screens.names((ListView) magnemite.findViewById(R.id.listViewPkm)));
		ListView items = (ListView) magnemite.findViewById(R.id.listViewItem);
		View item = items.getAdapter().getView(0, null, items);
		assertEquals("Metal Coat 5%", Screens.text(item, R.id.txtItemName) + " " + Screens.text(item, R.id.txtItemRarity));
		// The expected text keeps a double space between the name and "cannot".
		assertEquals("Arceus  cannot breed.", Screens.text(tab(open("Arceus", 23), "Training"), R.id.txtComp));
		// The wild held-item table is hidden for game 4 and visible for game 23.
		assertEquals(View.GONE, tab(open("Magnemite", 4), "Training").findViewById(R.id.tableWildCarry).getVisibility());
	}

	@Test
	public void catchUsesTheLayoutOfEachGame() {
		// The header differs by game: an Area column for 23, morning/day/night for 4, Condition
		// and Method for 12, seasons for 17. A pokemon without places gets one line naming the
		// game.
		assertEquals(" | Location | Area | Level | Rate | Lumiose City | Gift from Professor Sycamore | 10 | One", catchRows("Bulbasaur", 23));
		assertEquals(" | Location | Level | Rate | Morning | Day | Night | Route 38 | 16 | 20% | 20%", catchRows("Magnemite", 4));
		assertEquals(" | Location | Level | Rate | Morning | Day | Night | Route 35 | 10 | 10%", catchRows("Ditto", 4));
		assertEquals(" | Location | Condition | Method | Level | Rate | Morning | Day | Night | Hearthome City | Gift | 20 | Event", catchRows("Eevee", 12));
		assertEquals(" | Location | Condition | Method | Level | Rate | Spring | Summer | Autumn | Winter"
				+ " | Giant Chasm (Cave) | Walking in tall grass or a cave | 49-52 | 20%", catchRows("Ditto", 17));
		assertEquals(" | This pokémon can't be found in x", catchRows("Ivysaur", 23));
	}

	String catchRows(String name, int game) {
		// Each call starts a new app and page for the game given.
		return shown(tab(open(name, game), "Catch"));
	}

	@Test
	public void aGameChosenInTheSettingsTabRetitlesAndRebuildsThePage() {
		PokemonActivity page = open("Bulbasaur", 23);
		((Spinner) tab(page, "Settings").findViewById(R.id.spinnerGame)).setSelection(0);
		View basic = tab(page, "Basic");
		assertEquals("Bulbasaur : gold", page.getTitle().toString());
		assertTrue(Screens.text(basic, R.id.txtDesc).startsWith("The seed on its back is filled"));
	}
}
