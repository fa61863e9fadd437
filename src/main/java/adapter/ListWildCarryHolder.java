/*
 * Caches a wild-carry row's item name and chance views.
 */
package adapter;

import android.widget.TextView;

public class ListWildCarryHolder {

	TextView txtItemName;
	TextView txtItemRarity;

}
