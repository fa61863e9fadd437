/*
 * Builds the main screen: a ViewPager of nine fragment pages with one action bar tab each. The two
 * are kept in step both ways: selecting a tab moves the pager, and swiping a page selects its tab.
 * A banner ad's pause, resume and destroy follow the activity's own lifecycle. Tab i and page i
 * share an index because the tabs are added in the adapter's order.
 */
package com.dornelix.dex.four;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dornelix.dex.four.database.DataBaseHelper;
import com.dornelix.dex.four.database.Moves;
import com.dornelix.dex.four.database.MyLanguage;
import com.dornelix.dex.two.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: one pager page and one action-bar tab per section. The database, the settings,
 * the names and the moves are loaded before any section is built.
 */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener {
	public static MainActivity instance;

	SectionsPagerAdapter mSectionsPagerAdapter;

	ViewPager mViewPager;
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The database is opened only around the four loads and closed again straight after.
		// Because DataBaseHelper counts opens, any later code that needs the database must open
		// and close it itself.
		instance = this;
		DataBaseHelper.Instance = new DataBaseHelper(this);
		DataBaseHelper.Instance.open();
		SettingSectionFragment.LoadSettings(this);
		MyLanguage.InitialInit(this);
		Moves.getAll();
		DataBaseHelper.Instance.close();

		// The loads above run before super.onCreate, which is where the framework restores
		// fragments saved from an earlier instance.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//banner init
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// Swiping selects the matching tab. Selecting the tab that is already current goes to
		// onTabReselected, which does nothing, so the two listeners do not feed back into each
		// other.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});

		// Tabs are added in the adapter's order, so a tab's position equals its page index;
		// onTabSelected and onTabUnselected both rely on this.
		for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
			actionBar.addTab(actionBar.newTab().setText(mSectionsPagerAdapter.getPageTitle(i)).setTabListener(this));
		}
	}

	@Override
	public void onPause() {
		// The banner is paused before the activity and resumed after it in onResume. In onDestroy
		// it is destroyed before super.onDestroy.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		// Leaving the Settings tab saves the settings and rebuilds every page with them.
		if (mSectionsPagerAdapter.getPageTitle(tab.getPosition()).equals("Settings")) {
			// The title is compared as a literal string, so renaming the "Settings" section in the
			// adapter constructor would stop this save.
			SettingSectionFragment.SaveInstanceSettings();
			mSectionsPagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		mViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	/**
	 * Pairs a page's fragment with its tab title.
	 */
	class SectionHelper {
		Fragment fragment;
		String title;

		public SectionHelper(Fragment fragment, String title) {
			this.fragment = fragment;
			this.title = title;
		}
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Filled once in the constructor. getItem hands out these same fragment instances every
		 * time, so the pages are never newly constructed.
		 */
		List<SectionHelper> helpers = new ArrayList<SectionHelper>();

		/**
		 * Reporting every page as gone makes notifyDataSetChanged remove and re-add all pages, so
		 * their views are built again with the saved settings.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);

			helpers.add(new SectionHelper(new HomeSectionFragment(), "Home"));
			helpers.add(new SectionHelper(list(false), "List"));
			helpers.add(new SectionHelper(list(true), "Favourites"));
			helpers.add(new SectionHelper(new SearchSectionFragment(), "Search"));
			helpers.add(new SectionHelper(new MovedexSectionFragment(), "Movedex"));
			helpers.add(new SectionHelper(new MachineSectionFragment(), "TM/HM"));
			helpers.add(new SectionHelper(new NatureSectionFragment(), "Natures"));
			helpers.add(new SectionHelper(new TypeSectionFragment(), "Types"));
			helpers.add(new SectionHelper(new SettingSectionFragment(), "Settings"));
		}

		/**
		 * List and Favourites use the same fragment class and differ only in the isFav argument.
		 */
		private Fragment list(boolean isFav) {
			Fragment fragment = new ListSectionFragment();
			Bundle args = new Bundle();
			args.putBoolean("isFav", isFav);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public Fragment getItem(int i) {
			return helpers.get(i).fragment;
		}

		@Override
		public int getCount() {
			return helpers.size();
		}

		@Override
		public CharSequence getPageTitle(int i) {
			return helpers.get(i).title;
		}
	}
}
