/*
 * Sets the "db_changed" preference to true and hands the unit change to the
 * PregnancyAppDataManager instance for the stored context.
 */
package com.hp.pregnancy.dao;

import android.content.Context;

import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.util.PreferencesManager;

/**
 * Profile writes made outside PregnancyAppDataManager, on the same user database.
 */
public class ProfileDao {

	/**
	 * Kept so that each update can reach the data manager instance.
	 */
	private final Context context;

	public ProfileDao(Context context) {
		this.context = context;
	}

	/** Stores the weight and length units; an empty unit stays as it is. */
	public void updateProfileForUnits(String weightUnit, String lengthUnit) {
		PreferencesManager.getInstance().putBoolean("db_changed", true);
		PregnancyAppDataManager.getSingleInstance(context).updateProfileForUnits(weightUnit, lengthUnit);
	}
}
