/*
 * Shows the type chart image in a zoomable ImageViewTouch; onCreateView inflates the layout and
 * sets the drawable once, and nothing else is kept.
 */
package com.dornelix.dex.four;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelix.dex.two.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class TypeSectionFragment extends Fragment {

	/**
	 * Kept only to set the chart drawable after inflation.
	 */
	private ImageViewTouch mImageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.type_section, null);

		mImageView = (ImageViewTouch) view.findViewById(R.id.image);				
		mImageView.setImageResource(R.drawable.typechart);
		
		return view;
	}
	
}
