/*
 * Opens three sections of the main screen by their tab index and checks what they show: the
 * machines list (5), the natures list (6) and the type chart image (7).
 */
package com.dornelix.dex.four;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dornelix.dex.two.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TM/HM, Natures and Types tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

	/**
	 * Renders the row at that position with no view to reuse and joins the texts of the given ids
	 * with single spaces; trim drops the last space, so row 0 with ids Name, Inc and Dec gives
	 * "Adamant Attack Sp.Atk".
	 */
	static String row(ListView list, int position, int... ids) {
		View row = list.getAdapter().getView(position, null, list);
		String text = "";
		for (int id : ids)
			text += Screens.text(row, id) + " ";
		return text.trim();
	}

	@Test
	public void machinesOfTheChosenGameTmsThenHms() {
		ListView list = (ListView) Screens.open(Screens.start(), 5).findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		// Machines are listed TMs first, then HMs, with the number in the level column.
		assertEquals("TM26 Earthquake", row(list, 0, R.id.txtLevel, R.id.txtMove));
		assertEquals("HM01 Cut", row(list, 1, R.id.txtLevel, R.id.txtMove));
	}

	@Test
	public void naturesWithTheStatTheyRaiseAndLower() {
		ListView list = (ListView) Screens.open(Screens.start(), 6).findViewById(R.id.listView1);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("Adamant Attack Sp.Atk", row(list, 0, R.id.txtName, R.id.txtInc, R.id.txtDec));
		// A nature that raises and lowers nothing shows "-" in both stat columns.
		assertEquals("Hardy - -", row(list, 3, R.id.txtName, R.id.txtInc, R.id.txtDec));
	}

	@Test
	public void typesShowTheChart() {
		ImageView chart = (ImageView) Screens.open(Screens.start(), 7).findViewById(R.id.image);
		assertEquals(R.drawable.typechart, shadowOf(chart.getDrawable()).getCreatedFromResId());
	}
}
