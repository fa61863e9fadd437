/*
 * Shows a tabbed detail page for one Pokémon form. The form is loaded into the static Pokemon
 * field, a SectionsPagerAdapter chooses its pages from that form, and each page is mirrored as an
 * action-bar tab. The page fragments read the static field directly, so InitThePokemonObj must run
 * before the adapter is built. The pager and the tabs keep each other in step through
 * onPageSelected and onTabSelected. Leaving the Settings tab saves settings, rebuilds the title
 * and refreshes every page.
 */
package com.dornelix.dex.four.pokemonpage;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dornelix.dex.four.MainActivity;
import com.dornelix.dex.four.SettingSectionFragment;
import com.dornelix.dex.four.database.PokemonFull;
import com.dornelix.dex.two.R;

import java.util.ArrayList;
import java.util.List;

public class PokemonActivity extends FragmentActivity implements ActionBar.TabListener {
	/**
	 * The current form, shared statically so the page fragments can read it; it is replaced in
	 * both onCreate and onResume.
	 */
	public static PokemonFull Pokemon;
	/**
	 * These ids are stored by goToWithId and used when the intent has no extras or the requested
	 * form is not found.
	 */
	public static int fail_safe_pkm_id;
	public static int fail_safe_form_id;	

	SectionsPagerAdapter mSectionsPagerAdapter;

	ViewPager mViewPager;
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pokemon_main);
		
		//banner init
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		//pokemon init	
		InitThePokemonObj();

		// Create the adapter that will return a fragment for each of the
		// sections of the activity.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		// The title joins the form's name and the selected version's name; onTabUnselected
		// rebuilds it the same way after a settings change.
		setTitle(Pokemon.getName()+" : "+ SettingSectionFragment.version.name );

		// Set up the action bar.
		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// A swipe selects the matching tab, and onTabSelected does the reverse, so tab index and
		// page index must stay equal.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});

		// One tab is added per adapter entry, in list order, so tab position i maps to
		// helpers.get(i).
		for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
			actionBar.addTab(actionBar.newTab().setText(mSectionsPagerAdapter.getPageTitle(i)).setTabListener(this));
		}
	}


	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so on first start the form is looked up twice.
		// The adapter is not rebuilt here, so the tab set chosen from the earlier form's EvoCount
		// and FormCount stays.
		InitThePokemonObj();

		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/**
	 * Reads pkm_id and form_id from the extras, or uses the static fallback ids when there are
	 * none; Bundle.getInt gives 0 for a missing key. If getForm returns null, it retries once with
	 * the fallback ids.
	 */
	private void InitThePokemonObj(){
		Bundle b = getIntent().getExtras();
		int pkm_id = fail_safe_pkm_id;
		int form_id = fail_safe_form_id;
		if (b != null) {
			pkm_id = b.getInt("pkm_id");
			form_id = b.getInt("form_id");			
		}

		Pokemon = PokemonFull.getForm(pkm_id, form_id);
		if (Pokemon == null) {
			Pokemon = PokemonFull.getForm(fail_safe_pkm_id, fail_safe_form_id);					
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
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pokemon_main, menu);
		return true;
	}


	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		// Only leaving the Settings tab does this. Settings are saved first, then the title is
		// rebuilt. notifyDataSetChanged, combined with getItemPosition returning POSITION_NONE,
		// makes the pager drop and re-add each page.
		if(mSectionsPagerAdapter.mustUpdateTitle(tab.getPosition())){			
			SettingSectionFragment.SaveInstanceSettings();
			setTitle(Pokemon.getName()+" : "+ SettingSectionFragment.version.name );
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



	//change to activity when selecting from list
	public static void goToWithId(Context context, int pkm_id, int form_id){

		// The ids are kept statically as a fallback for InitThePokemonObj and are also sent as
		// extras.
		PokemonActivity.fail_safe_pkm_id = pkm_id;
		PokemonActivity.fail_safe_form_id = form_id;		

		Intent myIntent = new Intent(MainActivity.instance, PokemonActivity.class);
		Bundle b = new Bundle();
		b.putInt("pkm_id", pkm_id);
		b.putInt("form_id", form_id);
		myIntent.putExtras(b);
		context.startActivity(myIntent);			
	}


	/**
	 * Pairs a page fragment with its tab title.
	 */
	class SectionHelper{
		Fragment fragment;
		String title;
		public SectionHelper(Fragment fragment, String title) {
			this.fragment = fragment;
			this.title = title;
		}
	}

	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections (tabs) of this activity.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The ordered page list; an index here equals both the pager position and the tab
		 * position.
		 */
		List<SectionHelper> helpers = new ArrayList<SectionHelper>();

		/**
		 * Returning POSITION_NONE makes every page count as changed after notifyDataSetChanged, so
		 * each page is re-added instead of being kept as is.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * Pages are built from the static Pokemon, so it must already be set. Basic and Stats
		 * always come first, Evo only if EvoCount > 1, and Form only if FormCount > 1, followed by
		 * Moves, Training, Catch and Settings. For example, EvoCount 1 and FormCount 1 gives six
		 * pages, with Settings at position 5.
		 */
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);

			helpers.add(new SectionHelper(new PokemonInfoFragment(), "Basic"));
			helpers.add(new SectionHelper(new PokemonStatsFragment(), "Stats"));

			if(Pokemon.EvoCount > 1){			
				helpers.add(new SectionHelper(new PokemonEvolutionFragment(), "Evo"));
			}

			if(Pokemon.FormCount > 1){			
				helpers.add(new SectionHelper(new PokemonFormFragment(), "Form"));
			}

			helpers.add(new SectionHelper(new PokemonMovesFragment(), "Moves"));			
			helpers.add(new SectionHelper(new PokemonBreedFragment(), "Training"));		
			helpers.add(new SectionHelper(new PokemonCatchFragment(), "Catch"));

			helpers.add(new SectionHelper(new SettingSectionFragment(), "Settings"));			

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

		/**
		 * Matches on the title text, so changing the "Settings" label would stop the refresh in
		 * onTabUnselected.
		 */
		public boolean mustUpdateTitle(int tabPosition) {
			//only the settings tab updates the title
			return helpers.get(tabPosition).title.equals("Settings");
		}
	}


}
