package com.dornelix.dex.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start. Run alone (see the README), it prints what each tab of the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsAndOpensEveryTab() {
		MainActivity activity = Screens.start();
		System.out.println("== " + activity.getTitle());
		assertEquals(9, activity.getActionBar().getTabCount());
		for (int i = 0; i < activity.getActionBar().getTabCount(); i++) {
			View page = Screens.open(activity, i);
			assertNotNull(page);
			StringBuilder shown = new StringBuilder();
			Screens.texts(page, shown);
			System.out.println("[" + activity.getActionBar().getTabAt(i).getText() + "]" + shown);
		}
	}
}
