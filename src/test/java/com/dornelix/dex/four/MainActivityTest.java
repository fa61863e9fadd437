package com.dornelix.dex.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start. Run alone (see the README), it prints what each tab of the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsAndOpensEveryTab() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("== " + activity.getTitle());
		assertEquals(9, activity.getActionBar().getTabCount());
		for (int i = 0; i < activity.getActionBar().getTabCount(); i++) {
			activity.getActionBar().setSelectedNavigationItem(i);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			View page = activity.mSectionsPagerAdapter.getItem(i).getView();
			assertNotNull(page);
			StringBuilder shown = new StringBuilder();
			texts(page, shown);
			System.out.println("[" + activity.getActionBar().getTabAt(i).getText() + "]" + shown);
		}
	}

	static void texts(View view, StringBuilder shown) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
			if (text != null && text.length() > 0)
				shown.append(" | ").append(text);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), shown);
	}
}
