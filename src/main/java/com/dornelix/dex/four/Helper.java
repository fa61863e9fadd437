package com.dornelix.dex.four;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

public class Helper {
	/**
	 * True when "com.dornelix.dex.two" shares its signing key with either unlock package. A package
	 * that is not installed never yields SIGNATURE_MATCH, so it counts as false.
	 */
	public static boolean isPro(Activity main)
	{
		PackageManager pm = main.getPackageManager();
		return (pm.checkSignatures("com.dornelix.dex.two", "com.dornelix.dex.unlock") == PackageManager.SIGNATURE_MATCH ||
				pm.checkSignatures("com.dornelix.dex.two", "tildegame.pokedex") == PackageManager.SIGNATURE_MATCH);
	}
	public static boolean isNullOrEmpty(String value) {
	    return value == null || value.length() == 0;
	}
	/**
	 * Reads a static int field by name. The object passed to getInt is ignored for static fields.
	 * Returns -1 when the field is missing or unreadable.
	 */
	public static int getResId(String variableName, Class<?> c)
	{    
	    Field f;
	    int res = -1;
	    try {
	        f = c.getDeclaredField(variableName);
	        res = f.getInt(f);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return res;
	}
	/**
	 * IfEmptyHide is a View visibility constant, applied only when str is null or empty.
	 */
	public static void setMyText(TextView txt, String str, int IfEmptyHide)
	{
		if (Helper.isNullOrEmpty(str))
			txt.setVisibility(IfEmptyHide);
		else
		{
			txt.setText(str);
			txt.setVisibility(View.VISIBLE);
		}
	}
}
