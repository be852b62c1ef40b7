/*
 * Opens the app's bundled SQLite database through SQLiteAssetHelper, using a fixed file name and
 * schema version 1, and hands upgrades straight to that library.
 */
package com.velnevio.customframing.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {
	
	
	public DatabaseHelper(Context context){
		 super(context, "ArtToFrame_DB_new.db", null, 1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}
}
