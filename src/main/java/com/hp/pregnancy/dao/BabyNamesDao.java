/*
 * Reads and writes favourite baby names in the babynames table, through the writable database that
 * PregnancyAppDataManager.getDBManager() returns on every db() call. Adding first looks for the
 * same name and gender, then appends the name with a seq one above the largest seq in the table.
 * Every write first sets the "db_changed" preference to true. Reads turn rows into
 * FavortieBabyName objects through read(), which also closes the cursor.
 */
package com.hp.pregnancy.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hp.pregnancy.dbops.DBConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.model.FavortieBabyName;
import com.hp.pregnancy.util.PreferencesManager;

import java.util.ArrayList;

/**
 * The user's favourite baby names, in the user's database (the table whose seq
 * PregnancyAppDataManager.updateFavoriteNameSeq keeps).
 */
public class BabyNamesDao implements DBConstants {


	public BabyNamesDao(Context context) {
		// The returned instance is not kept; db() reaches the database through the static
		// getDBManager() instead.
		PregnancyAppDataManager.getSingleInstance(context);
	}

	/** Adds a favourite at the end of its list; false when it is already there or cannot be stored. */
	public boolean addBabyNameToUserDB(String name, String gender) {
		// The name is compared ignoring case and the gender exactly, so a stored "Anna" for "girl"
		// blocks adding "ANNA" for "girl".
		Cursor c = db().rawQuery("SELECT pk FROM babynames WHERE name = ? COLLATE NOCASE AND gender = ?", new String[]{name, gender});
		boolean present = c.moveToFirst();
		c.close();
		if (present) {
			return false;
		}
		PreferencesManager.getInstance().putBoolean("db_changed", true);
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("gender", gender);
		// seq is counted over the whole table, not per gender: with seqs 0, 1 and 2 present the
		// new name gets 3, and with an empty table it gets 0.
		Cursor s = db().rawQuery("SELECT COALESCE(MAX(seq) + 1, 0) FROM babynames", null);
		int seq = s.moveToFirst() ? s.getInt(0) : 0;
		s.close();
		cv.put("seq", seq);
		// insert returns -1 when the row cannot be stored, which becomes false.
		return db().insert(TABLE_BABY_NAMES, null, cv) != -1;
	}

	public void deleteFavoriteName(String name, String gender) {
		PreferencesManager.getInstance().putBoolean("db_changed", true);
		// Removes every row whose name and gender match exactly.
		db().delete(TABLE_BABY_NAMES, "name = ? AND gender = ?", new String[]{name, gender});
	}

	/** Girls' names first, then boys', each in the user's order. */
	public ArrayList<FavortieBabyName> getFavoriteNames() {
		// gender = 'boy' evaluates to 0 or 1, so every gender other than "boy" sorts first; pk
		// breaks ties between equal seqs.
		return read(db().rawQuery("SELECT * FROM babynames ORDER BY gender = 'boy', seq, pk", null));
	}

	public ArrayList<FavortieBabyName> getFavoriteNames(String gender) {
		return read(db().rawQuery("SELECT * FROM babynames WHERE gender = ? ORDER BY seq, pk", new String[]{gender}));
	}

	public ArrayList<String> getFavoriteNamesOnly(String gender) {
		ArrayList<String> names = new ArrayList<>();
		for (FavortieBabyName name : getFavoriteNames(gender)) {
			names.add(name.getName());
		}
		return names;
	}

	public int getFavoriteNamesCount() {
		Cursor c = db().rawQuery("SELECT COUNT(*) FROM babynames", null);
		int count = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return count;
	}

	private static ArrayList<FavortieBabyName> read(Cursor c) {
		ArrayList<FavortieBabyName> names = new ArrayList<>();
		while (c.moveToNext()) {
			names.add(new FavortieBabyName(c.getString(c.getColumnIndex("name")),
					c.getString(c.getColumnIndex("gender")), c.getInt(c.getColumnIndex("pk"))));
		}
		c.close();
		return names;
	}

	private static SQLiteDatabase db() {
		return PregnancyAppDataManager.getDBManager().getWritableDatabase();
	}
}
