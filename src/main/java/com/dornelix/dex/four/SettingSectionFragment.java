/*
 * Holds the app's settings and favorite flags in static fields shared across the app, and persists
 * them in a private SharedPreferences file. LoadSettings fills the statics from that file and must
 * run before this fragment's view is created, because UpdateSettings reads version.id. When the
 * fragment pauses, MyOnQuit copies the widget values back into the statics, reloads language
 * strings if the language changed, and saves. SaveInstanceSettings lets other code trigger the
 * same save through the last created instance. Favorites are stored separately, as a
 * comma-separated flag string written by SaveFavs.
 */
package com.dornelix.dex.four;

import adapter.ImageTextAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dornelix.dex.four.database.DataBaseHelper;
import com.dornelix.dex.four.database.Language;
import com.dornelix.dex.four.database.MyLanguage;
import com.dornelix.dex.four.database.Versions;
import com.dornelix.dex.two.R;

public class SettingSectionFragment extends Fragment {
	
	public static final int EnglishId = 9;

	/**
	 * convertId uses this bound: ids up to it map to id - 1, and larger ids are shifted down by
	 * 9200.
	 */
	static final int MAX_PKM_ID = 802;
	/**
	 * Sets the size of favs, and so the number of flags SaveFavs writes.
	 */
	static final int TOTAL_PKM = 891;
	
	public static final String SETTING_NAME = "PokedexSettingFile";
	
	
	Spinner spinnerLang;	
	Spinner spinnerVersion;	
	Spinner spinnerOrder;
	Spinner spinnerUnits;
	
	CheckBox shinyByDefault;

	/**
	 * Starts equal to EnglishId; MyOnQuit compares the selected language against it to decide
	 * whether to reload strings.
	 */
	public static int LangId = 9;
	/**
	 * Null until LoadSettings or btnDefault_click sets it; UpdateSettings and SaveSettings both
	 * dereference it.
	 */
	public static Versions version;

	public static boolean isShinyByDefault = false;
	/**
	 * These two are stored as raw positions in the order and units spinners, not as ids.
	 */
	public static int spinnerOrderIndex=0;
	public static int spinnerUnitsIndex=0;

	/**
	 * Indexed through convertId rather than by raw entry id.
	 */
	public static boolean[] favs = new boolean[TOTAL_PKM];
	
	/**
	 * Set at the end of onCreateView, so SaveInstanceSettings reaches the widgets of the most
	 * recently created view.
	 */
	static SettingSectionFragment instance;
	Context tempContext;
	
	@Override
	public View onCreateView(
	        LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    View view = inflater.inflate( R.layout.main_setting_section, null);
	    
	    shinyByDefault = (CheckBox)view.findViewById(R.id.shinyByDefault);				
		
		// Versions.getAll and Language.getAll run while the database is open, and their adapters
		// are built before it closes.
		DataBaseHelper.Instance.open();
		
		spinnerVersion = (Spinner)view.findViewById(R.id.spinnerGame);
		ImageTextAdapter adapter = new ImageTextAdapter(view.getContext(), Versions.getAll());
		spinnerVersion.setAdapter(adapter);
		
		spinnerLang = (Spinner)view.findViewById(R.id.spinnerLang);
		ImageTextAdapter adapter2 = new ImageTextAdapter(view.getContext(), Language.getAll());					
		spinnerLang.setAdapter(adapter2);
				
		DataBaseHelper.Instance.close();
		
		spinnerOrder = (Spinner)view.findViewById(R.id.spinnerOrder);
		// spinnerOrderIndex stores the position in this list, so reordering the list changes what
		// saved indexes mean.
		String[] listOrder={"National", "Kanto", "Original Johto", "Hoenn", "Original Sinnoh", "Extended Sinnoh", "Updated Johto", "Original Unova", "Updated Unova", 
				"Central Kalos", "Coastal Kalos", "Mountain Kalos", "Alola",
				};		
		ArrayAdapter<String> adapterOrder = new ArrayAdapter<String>(view.getContext(), 
				android.R.layout.simple_spinner_item, 
				listOrder);    
		spinnerOrder.setAdapter(adapterOrder);
		
		spinnerUnits = (Spinner)view.findViewById(R.id.spinnerUnits);
		String[] listUnits={"Imperial", "Metric"};		
		ArrayAdapter<String> adapterUnits = new ArrayAdapter<String>(view.getContext(), 
				android.R.layout.simple_spinner_item, 
				listUnits);    
		spinnerUnits.setAdapter(adapterUnits);

		Button btnDefault = (Button)view.findViewById(R.id.btnDefault);
		btnDefault.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
                btnDefault_click(v);					
			}			
		});
		
		Button btnResetFav = (Button)view.findViewById(R.id.btnResetFav);
		btnResetFav.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
                btnResetFav_click(v);					
			}			
		});
		
		Button btnBuy = (Button)view.findViewById(R.id.btnBuy);		
		// The buy button is shown, and opens a view intent for the unlock listing, only when
		// Helper.isPro is false; otherwise it is hidden.
		if (!Helper.isPro(getActivity())) {
			btnBuy.setVisibility(View.VISIBLE);						
			btnBuy.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.dornelix.dex.unlock"));
		            startActivity(intent);
				}			
			});		
		}
		else
		{			
			btnBuy.setVisibility(View.GONE);
		}
		
		// Pushes the current static values into the widgets before the user changes anything.
		UpdateSettings();
		
		instance = this;

	    return view;
	}
	
    @Override
	public void onPause()
	{
		super.onPause();   
		// Saving on every pause keeps the statics and the file in step with the widgets, even if
		// no button is pressed.
		MyOnQuit();
	}
	
	public static void SaveInstanceSettings()
	{
		if (instance != null)
		{
			instance.MyOnQuit();
		}
	}
	
	public void MyOnQuit() {

		version = (Versions)(spinnerVersion.getSelectedItem());
		isShinyByDefault = shinyByDefault.isChecked();
		spinnerOrderIndex = spinnerOrder.getSelectedItemPosition();
		spinnerUnitsIndex = spinnerUnits.getSelectedItemPosition();
		
		int tempLangId = ((Language)(spinnerLang.getSelectedItem())).id;
		// Strings reload only when the language actually changed; after btnDefault_click has
		// already set LangId and called SetLang, this branch is skipped.
		if (tempLangId != LangId)
		{
			LangId = tempLangId;
			DataBaseHelper.Instance.open();
			MyLanguage.SetLang();
			DataBaseHelper.Instance.close();
		}
		
		// SaveSettings writes every setting except favorites, which only SaveFavs writes.
		SaveSettings(getActivity());
	}	
	
	public void UpdateSettings()
	{
        // getIndexOf turns a stored id into its spinner position, because spinners select by
        // position.
        spinnerLang.setSelection(((ImageTextAdapter)spinnerLang.getAdapter()).getIndexOf(LangId));
        spinnerVersion.setSelection(((ImageTextAdapter)spinnerVersion.getAdapter()).getIndexOf(version.id));
        shinyByDefault.setChecked(isShinyByDefault);
        spinnerOrder.setSelection(spinnerOrderIndex);
        spinnerUnits.setSelection(spinnerUnitsIndex);		
	}
	
	/**
	 * Sets the statics to their defaults (English, version id 23, no shiny, first order and units
	 * entries) and shows them; nothing is saved until MyOnQuit reads the widgets back on pause.
	 */
	public void btnDefault_click(View v)
	{		
		LangId = EnglishId;
        
        DataBaseHelper.Instance.open();
		version = Versions.get(23);
		MyLanguage.SetLang();
		DataBaseHelper.Instance.close();
		
		isShinyByDefault = false;
		spinnerOrderIndex=0;
		spinnerUnitsIndex=0;
		
		UpdateSettings();
	}
	
	public  void btnResetFav_click(View v)
	{
		// The Ok listener runs later and saves using this stored context.
		tempContext = v.getContext();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
			// set dialog message
			alertDialogBuilder
				.setTitle("Confirm")
				.setMessage("Are you sure you want to reset your favorites?")
				.setCancelable(true)
				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked,  reset everything
						for (int i=0;i<favs.length ;i++)
							favs[i] = false;
						
						// Saved at once, because SaveSettings and MyOnQuit never write the
						// favorites string.
						SaveFavs(tempContext);
						dialog.dismiss();
					}
				  })
				.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.dismiss();
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();		
	}
	
	public static void LoadSettings(Context context)
	{			
		SharedPreferences settings = context.getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
		// Each read falls back, when its key is missing, to the same default that btnDefault_click
		// sets.
		LangId = settings.getInt("langId", EnglishId);
		version = Versions.get(settings.getInt("versionsId", 23));
		isShinyByDefault = settings.getBoolean("isShinyByDefault",false);
		spinnerOrderIndex = settings.getInt("spinnerOrderIndexNew", 0);
		spinnerUnitsIndex = settings.getInt("spinnerUnitsIndex",0);
		String tempFavs = settings.getString("favs", "");		
		
		// A fresh all-false array, so an empty or missing string leaves every favorite off.
		favs = new boolean[TOTAL_PKM];
		
		if (!tempFavs.equals(""))
		{
			// Entries beyond favs.length are ignored, and any entry other than "1" reads as false.
			String[] tempArrayFavs = tempFavs.split(",");
			
			for (int i=0;i<favs.length;i++)
			{
				// Every stored flag is read. For example, "1,0,1" gives favs[0]=true,
				// favs[1]=false, favs[2]=true, and false from favs[3] onward.
				if (i>tempArrayFavs.length - 1)
					favs[i] = false;
				else
					favs[i] = tempArrayFavs[i].equals("1");
			}
		}
	}
	
	public static void SaveSettings(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("langId", LangId);
		editor.putInt("versionsId", version.id);
		editor.putBoolean("isShinyByDefault", isShinyByDefault);	
		editor.putInt("spinnerOrderIndexNew", spinnerOrderIndex);
		editor.putInt("spinnerUnitsIndex", spinnerUnitsIndex);
		
		editor.commit();
	}
	
	public static void SaveFavs(Context context){
		// Writes one entry per slot with no trailing comma; for example, favs beginning true,
		// false, true gives "1,0,1,…", the format LoadSettings splits.
		String tempFavs = favs[0]?"1":"0";
		
		for (int i=1;i<favs.length;i++)
			tempFavs += favs[i]?",1":",0";
		
		SharedPreferences settings = context.getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("favs", tempFavs);		
		editor.commit();
	}
	
	public static void btnFav(View view){		
		ImageView imgFav = (ImageView)view.findViewById(R.id.imgFav);
		// The view must contain imgFav with the entry id as an Integer tag; the flag is toggled,
		// the icon is redrawn from the new value, and the whole list is saved.
		int id =(Integer) imgFav.getTag();
		setFav(id, !getFav(id));
		imgFav.setImageResource(getFav(id) ? R.drawable.favyes : R.drawable.favno);
		SaveFavs(view.getContext());
	}
	
	public static int convertId(int pokemon_id){
		// For example, 25 maps to 24, and 10002 maps to 10002 - 9200 = 802.
		return pokemon_id <= MAX_PKM_ID? pokemon_id - 1: pokemon_id - (10000-800);
	}
	
	public static boolean getFav(int pokemon_id){	
		return favs[convertId(pokemon_id)];
	}
	
	public static void setFav(int pokemon_id, boolean value){
		favs[convertId(pokemon_id)] = value;
	}
}
