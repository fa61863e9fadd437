/*
 * Plain holder of an id, an image resource value src and a name; Language fills all three.
 */
package com.dornelix.dex.four.database;

public class ImageTextInterface {
	public int id, src;
	public String name;
}
