/*
 * Caches a move row's views and the id of the move it currently shows.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ListMoveHolder {

	TextView txtLevel;
	TextView txtMove;
	ImageView imgType;
	ImageView imgCat;
	TextView txtPwr;
	TextView txtAcc;
	TextView txtPP;
	
	public int move_id;

}
