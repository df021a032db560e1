/*
 * Reads and deletes rows of the phone table through the writable database that
 * PregnancyAppDataManager.getDBManager() returns on every call. Rows are turned into Phone
 * objects, with the row key stored as a string.
 */
package com.hp.pregnancy.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hp.pregnancy.dbops.DBConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.model.Phone;
import com.hp.pregnancy.util.PreferencesManager;

import java.util.ArrayList;

/**
 * Lists and removes the phone numbers that PregnancyAppDataManager.addPhoneNumber stores.
 */
public class PhoneDao implements DBConstants {


	public PhoneDao(Context context) {
		// Called only for its effect; the returned instance is not kept.
		PregnancyAppDataManager.getSingleInstance(context);
	}

	/** Every number, by name. */
	public ArrayList<Phone> getPhoneNumberList() {
		ArrayList<Phone> list = new ArrayList<>();
		// Names are sorted ignoring case, and pk breaks ties between equal names.
		Cursor c = db().rawQuery("SELECT * FROM phone ORDER BY name COLLATE NOCASE, pk", null);
		while (c.moveToNext()) {
			Phone phone = new Phone();
			// The key is kept as text, which removeContact later binds back as the pk.
			phone.setKey(String.valueOf(c.getInt(c.getColumnIndex("pk"))));
			phone.setName(c.getString(c.getColumnIndex("name")));
			phone.setProfession(c.getString(c.getColumnIndex("profession")));
			phone.setNumber(c.getString(c.getColumnIndex("number")));
			list.add(phone);
		}
		c.close();
		return list;
	}

	/** Removes the number with the given key, or, without a key, the one with this number and name. */
	public void removeContact(String number, String name, String key) {
		PreferencesManager.getInstance().putBoolean("db_changed", true);
		// A non-empty key deletes only that row; a null or empty key deletes every row whose
		// number and name both match exactly.
		if (key != null && key.length() > 0) {
			db().delete(TABLE_PHONE, "pk = ?", new String[]{key});
		} else {
			db().delete(TABLE_PHONE, "number = ? AND name = ?", new String[]{number, name});
		}
	}

	private static SQLiteDatabase db() {
		return PregnancyAppDataManager.getDBManager().getWritableDatabase();
	}
}
