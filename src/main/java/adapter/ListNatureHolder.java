/*
 * Holds three text views of one row plus a public move_id integer.
 */
package adapter;

import android.widget.TextView;

public class ListNatureHolder {
	TextView txtName;
	TextView txtInc;
	TextView txtDec;
	
	public int move_id;
}
