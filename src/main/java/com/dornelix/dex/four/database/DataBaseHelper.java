package com.dornelix.dex.four.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Builds the database from the SQL file shipped in the assets, one statement per line. open and
 * close nest: the database closes when the outermost open is closed.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	public static DataBaseHelper Instance;
	public SQLiteDatabase mDb;

	private static final String DATA_FILE = "pokedex.sql";
	private final Context context;
	private int openCount = 0;

	public DataBaseHelper(Context context) {
		super(context, "pokedex.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.trim().isEmpty())
					db.execSQL(line);
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		if (openCount++ == 0)
			mDb = getWritableDatabase();
	}

	@Override
	public void close() {
		if (--openCount == 0)
			super.close();
	}
}
