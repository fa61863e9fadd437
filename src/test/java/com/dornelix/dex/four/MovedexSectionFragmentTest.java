/*
 * Tests the Movedex tab: the search form, the list of moves found, the detail popup opened by
 * tapping a row, and MovedexSectionFragment.getMoves called directly with each comparator. Moves
 * are identified by their localized name from MyLanguage.MoveName, so the expected results are
 * written as names rather than move ids.
 */
package com.dornelix.dex.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dornelix.dex.four.database.MoveObj;
import com.dornelix.dex.four.database.MyLanguage;
import com.dornelix.dex.two.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovedexSectionFragmentTest {

	MainActivity activity;
	View page;

	@Before
	public void setUp() {
		activity = Screens.start();
		page = Screens.open(activity, 4);
	}

	static List<String> names(MoveObj[] moves) {
		List<String> names = new ArrayList<String>();
		for (MoveObj move : moves)
			names.add(MyLanguage.MoveName.Get(move.move_id));
		return names;
	}

	/**
	 * Taps the move's row and returns the popup it opens.
	 */
	static Dialog popup(ListView list, String name) {
		// Each row whose name matches is clicked through the row view's own click handler, not the
		// list's item click. With no match, the method returns whatever dialog was shown last.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (MyLanguage.MoveName.Get(((MoveObj) list.getAdapter().getItem(i)).move_id).equals(name))
				list.getAdapter().getView(i, null, list).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void findsMovesAndATapShowsTheirDetails() {
		((Spinner) page.findViewById(R.id.ddlType)).setSelection(12);
		((Spinner) page.findViewById(R.id.ddlCat)).setSelection(2);
		((EditText) page.findViewById(R.id.txtPwr)).setText("50");
		// Type position 12, category position 2 and power 50 leave exactly one move, Razor Leaf,
		// whose popup shows Physical and power 55.
		page.findViewById(R.id.btnSearch).performClick();
		ListView list = (ListView) page.findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());

		Dialog razorLeaf = popup(list, "Razor Leaf");
		assertEquals("Physical", Screens.text(razorLeaf.findViewById(android.R.id.content), R.id.txtCat));
		assertEquals("55", Screens.text(razorLeaf.findViewById(android.R.id.content), R.id.txtPwr));
		assertEquals("95", Screens.text(razorLeaf.findViewById(android.R.id.content), R.id.txtAcc));
		assertEquals("25", Screens.text(razorLeaf.findViewById(android.R.id.content), R.id.txtPP));
		assertTrue(Screens.text(razorLeaf.findViewById(android.R.id.content), R.id.txtDesc).startsWith("Sharp-edged leaves"));
		// A move that no machine teaches shows a dash.
		assertEquals("-", Screens.text(razorLeaf.findViewById(android.R.id.content), R.id.txtMachine));
	}

	@Test
	public void thePopupShowsTheChangeLogMachineAndLocation() {
		// An empty form searches with no filters, so Tackle, Cut and Earthquake are all listed.
		page.findViewById(R.id.btnSearch).performClick();
		ListView list = (ListView) page.findViewById(R.id.listView1);
		View tackle = popup(list, "Tackle").findViewById(android.R.id.content);
		// The description is followed by a blank line and then the move's change notes.
		assertTrue(Screens.text(tackle, R.id.txtDesc).endsWith("body.\n\nBefore black Power is 35"));
		View cut = popup(list, "Cut").findViewById(android.R.id.content);
		assertEquals("HM01", Screens.text(cut, R.id.txtMachine));
		assertEquals("Route 5", Screens.text(cut, R.id.txtLocation));
		View earthquake = popup(list, "Earthquake").findViewById(android.R.id.content);
		assertEquals("TM26", Screens.text(earthquake, R.id.txtMachine));
	}

	@Test
	public void filtersByNameAndEachComparator() {
		// The arguments are the name text, the type id and the damage class, then a comparator and
		// a value each for power, accuracy and PP. As the expected lists show, an empty value
		// drops that filter. This first call takes class 3 moves matching "s" with power of at
		// least 90.
		assertEquals(Arrays.asList("Surf", "Solar Beam"), names(MovedexSectionFragment.getMoves("s", 0, 3, ">=", "90", ">=", "", ">=", "")));
		// Type 1 with power exactly 50 and PP exactly 35 leaves only Tackle.
		assertEquals(Arrays.asList("Tackle"), names(MovedexSectionFragment.getMoves("", 1, 0, "=", "50", ">=", "", "=", "35")));
		// Class 1 moves with accuracy of at most 90 and PP of at most 10.
		assertEquals(Arrays.asList("Leech Seed", "Transform"), names(MovedexSectionFragment.getMoves("", 0, 1, ">=", "", "<=", "90", "<=", "10")));
	}

	@Test
	public void aValueThatIsNotANumberShowsTheErrorAndKeepsTheForm() {
		((EditText) page.findViewById(R.id.txtAcc)).setText("high");
		page.findViewById(R.id.btnSearch).performClick();
		// A non-numeric accuracy stops the search: the error dialog shows, the form stays up and
		// the list stays hidden.
		assertEquals("ERROR", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.tblSearch).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.listView1).getVisibility());
	}
}
