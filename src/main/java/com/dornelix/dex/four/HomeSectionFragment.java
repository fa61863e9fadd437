/*
 * Builds the home tab with two buttons. One starts an ImagesTask that downloads sprites from the
 * address typed in editText1 and reports its progress into progressImages. The other drops a
 * .nomedia marker into the shiny sprite folder. Both fields are public because ImagesTask reads
 * them from the fragment it is given.
 */
package com.dornelix.dex.four;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.dornelix.dex.two.R;

import java.io.File;
import java.io.IOException;

public class HomeSectionFragment extends Fragment {
	public ProgressBar progressImages;
	public EditText editText1;
	public HomeSectionFragment()
	{
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_home_section, null);
		Button btnImages = (Button)rootView.findViewById(R.id.btnImages);
		btnImages.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnImages_click(v);
			}
		});
		
		Button btnHideImages = (Button)rootView.findViewById(R.id.btnHideImages);
		btnHideImages.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnHideImages_click(v);
			}
		});
		progressImages = (ProgressBar)rootView.findViewById(R.id.progressImages);
		
		editText1 = (EditText)rootView.findViewById(R.id.editText1);
		return rootView;
	}
	public void btnHideImages_click(View view)
	{
		try
		{
	        File SaveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pokedex/pokemon/main-sprites/black-white/shiny/");
	        
	        File noMedia = new File(SaveDir.getAbsolutePath() + "/.nomedia");
	        // mkdirs must run first, because createNewFile throws an IOException when the parent
	        // folder is absent. On a second click the file already exists, so createNewFile just
	        // returns false and the Done dialog still shows.
	        SaveDir.mkdirs();
	        noMedia.createNewFile();
	        AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
			alertDialog.setTitle("Done");
			alertDialog.setMessage("The images *should* now be hidden in your gallery");
			alertDialog.show();
		}
		catch (IOException ex)
		{
			AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
			alertDialog.setTitle("Error");
			alertDialog.setMessage(ex.getMessage());
			alertDialog.show();
		}
	}
	public void btnImages_click(View view)
	{
		// The task reads editText1 and progressImages from this fragment, so onCreateView must
		// have set both before a click can arrive.
		new ImagesTask().execute(this);
	}

	
}
