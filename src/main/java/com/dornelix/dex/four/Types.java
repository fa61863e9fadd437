package com.dornelix.dex.four;

import com.dornelix.dex.four.database.ImageTextInterface;
import com.dornelix.dex.four.pokemonpage.PokemonActivity;
import com.dornelix.dex.two.R;

import java.text.DecimalFormat;

/**
 * A type as a spinner entry. Ids follow the tables: 1 Normal to 18 Fairy; 0 is "any type" and -1
 * "no second type".
 */
public class Types extends ImageTextInterface {

	private static final String[] names = {"Any", "Normal", "Fighting", "Flying", "Poison", "Ground", "Rock", "Bug", "Ghost",
			"Steel", "Fire", "Water", "Grass", "Electric", "Psychic", "Ice", "Dragon", "Dark", "Fairy"};
	private static final int[] icons = {R.drawable.unknown, R.drawable.normal, R.drawable.fighting, R.drawable.flying,
			R.drawable.poison, R.drawable.ground, R.drawable.rock, R.drawable.bug, R.drawable.ghost, R.drawable.steel,
			R.drawable.fire, R.drawable.water, R.drawable.grass, R.drawable.electric, R.drawable.psychic, R.drawable.ice,
			R.drawable.dragon, R.drawable.dark, R.drawable.fairy};

	/**
	 * Damage done by each attacking type (rows) to each defending type (columns), both in id order,
	 * in halves: 0 none, 1 half, 2 normal, 4 double.
	 */
	private static final String[] chart = {
			"222221201222222222", "421124104222214241", "242221421224122222", "222111210224222224",
			"220424124421422222", "214212421422224222", "211122211124242241", "022222242222242212",
			"222224221112124224", "222221424114224122", "222244222411222122", "221144121141222122",
			"224202222241122122", "242422221222212202", "224242221114221422", "222222221222222420",
			"212222242222242211", "242122221122222442"};

	public Types(int id) {
		this.id = id;
		this.src = get(id);
		this.name = (id == -1) ? "None" : getStr(id);
	}

	/**
	 * Type icon; -1 gives the "none" icon.
	 */
	public static int get(int type_id) {
		return (type_id == -1) ? R.drawable.none : icons[type_id];
	}

	public static String getStr(int type_id) {
		return names[type_id];
	}

	/**
	 * Damage class icon: 1 Status, 2 Physical, 3 Special.
	 */
	public static int getCat(int damage_class_id) {
		switch (damage_class_id) {
		case 1:
			return R.drawable.nondamaging;
		case 2:
			return R.drawable.physical;
		case 3:
			return R.drawable.special;
		default:
			return R.drawable.unknown;
		}
	}

	public static String getCatStr(int damage_class_id) {
		switch (damage_class_id) {
		case 1:
			return "Status";
		case 2:
			return "Physical";
		case 3:
			return "Special";
		default:
			return "???";
		}
	}

	/**
	 * The damage factor that PokemonActivity.Pokemon takes from each attacking type, in id order,
	 * e.g. "x2" or "x0.25".
	 */
	public static String[] getBonus() {
		String[] bonus = new String[18];
		for (int i = 0; i < 18; i++) {
			double factor = factor(i, PokemonActivity.Pokemon.type_1) * factor(i, PokemonActivity.Pokemon.type_2);
			bonus[i] = "x" + new DecimalFormat("0.##").format(factor);
		}
		return bonus;
	}

	private static double factor(int attacker, int defender_id) {
		return (defender_id < 1) ? 1 : (chart[attacker].charAt(defender_id - 1) - '0') / 2.0;
	}
}
