/*
 * Drives the settings section (tab 8) through its widgets and checks where the choices land. They
 * take effect once another tab opens. A fresh start reads them back into the static fields of
 * SettingSectionFragment, and the default button restores them. A second test checks that the buy
 * button opens the store.
 */
package com.dornelix.dex.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.dornelix.dex.four.database.ImageTextInterface;
import com.dornelix.dex.two.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingSectionFragmentTest {

	/**
	 * Sets each spinner by position, not by value; the positions follow the orders listed in the
	 * comment of the first test.
	 */
	static void choose(View settings, int language, int game, boolean shiny, int order, int units) {
		((Spinner) settings.findViewById(R.id.spinnerLang)).setSelection(language);
		((Spinner) settings.findViewById(R.id.spinnerGame)).setSelection(game);
		((CheckBox) settings.findViewById(R.id.shinyByDefault)).setChecked(shiny);
		((Spinner) settings.findViewById(R.id.spinnerOrder)).setSelection(order);
		((Spinner) settings.findViewById(R.id.spinnerUnits)).setSelection(units);
	}

	@Test
	public void settingsApplyWhenTheTabIsLeftAndAreReadBackAtTheNextStart() {
		MainActivity activity = Screens.start();
		View settings = Screens.open(activity, 8);
		// languages: French, English; games: gold, diamond, black, x, y, omegaruby
		choose(settings, 0, 4, true, 1, 1);
		// Opening tab 1 leaves the settings tab, which is when the choices apply: the first name
		// is now French and the count differs from the 17 rows of the default run.
		ListView list = (ListView) Screens.open(activity, 1).findViewById(R.id.listView1);
		assertEquals("Bulbizarre", Screens.names(list).get(0));
		assertEquals(10, list.getAdapter().getCount());

		// A new start must restore the saved choices. Language position 0 is stored as LangId 5,
		// and game position 4 as the version named "y".
		activity = Screens.start();
		assertEquals(5, SettingSectionFragment.LangId);
		assertEquals("y", SettingSectionFragment.version.name);
		assertEquals(true, SettingSectionFragment.isShinyByDefault);
		assertEquals(1, SettingSectionFragment.spinnerOrderIndex);
		assertEquals(1, SettingSectionFragment.spinnerUnitsIndex);

		settings = Screens.open(activity, 8);
		// Default must bring back English, game x, no shiny and order 0. The list reopened
		// afterwards shows English names and 17 rows again.
		settings.findViewById(R.id.btnDefault).performClick();
		assertEquals("English", ((ImageTextInterface) ((Spinner) settings.findViewById(R.id.spinnerLang)).getSelectedItem()).name);
		assertEquals("x", ((ImageTextInterface) ((Spinner) settings.findViewById(R.id.spinnerGame)).getSelectedItem()).name);
		assertFalse(((CheckBox) settings.findViewById(R.id.shinyByDefault)).isChecked());
		assertEquals(0, ((Spinner) settings.findViewById(R.id.spinnerOrder)).getSelectedItemPosition());
		list = (ListView) Screens.open(activity, 1).findViewById(R.id.listView1);
		assertEquals("Bulbasaur", Screens.names(list).get(0));
		assertEquals(17, list.getAdapter().getCount());
	}

	@Test
	public void buyShowsWhileTheUnlockIsMissingAndOpensTheStore() {
		MainActivity activity = Screens.start();
		View buy = Screens.open(activity, 8).findViewById(R.id.btnBuy);
		// The button must be visible on a fresh start. Its click must start a VIEW intent for the
		// unlock's store page, read from the activity's shadow.
		assertEquals(View.VISIBLE, buy.getVisibility());
		buy.performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.dornelix.dex.unlock", store.getDataString());
	}
}
