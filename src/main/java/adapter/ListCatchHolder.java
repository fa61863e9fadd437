/*
 * Caches one catch row's views; fields its layout lacks stay null.
 */
package adapter;

import android.widget.TextView;

public class ListCatchHolder {

	TextView txtLocation;
	TextView txtLevel;
	TextView txtMethod;
	TextView txtConditions;
	TextView txtRate0;
	TextView txtRate1;
	TextView txtRate2;
	TextView txtRate3;
	TextView txtRate4;

}
