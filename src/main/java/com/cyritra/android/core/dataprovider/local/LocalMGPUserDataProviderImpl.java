/*
 * Reads and writes MGPUser rows through ORMLite's DatabaseHelper, taking it from OpenHelperManager
 * for each call and releasing it after the try/catch. The lookups report a missing key through the
 * receiver's onFailure instead of throwing. updateUser throws IllegalArgumentException for missing
 * input. The class holds no state of its own.
 */
package com.cyritra.android.core.dataprovider.local;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.MGPUser;
import com.cyritra.android.core.dataprovider.local.dao.DatabaseHelper;
import com.cyritra.android.core.dataprovider.local.dao.MGPUserDao;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocalMGPUserDataProviderImpl implements LocalMGPUserDataProvider {
	
	
	@Inject
	public LocalMGPUserDataProviderImpl() {
	}

	@Override
	public void getUserByAccountName(String accountName, Context context, DataReceiver<MGPUser> receiver) {
		// A null key is reported, not thrown, and no helper is acquired, so no release is needed
		// on this path.
		if (accountName == null) {
			receiver.onFailure("Account name is required.");
		} else {		
			DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

			try {
				MGPUserDao mgpUserDao = dbHelper.getMGPUserDao();
				MGPUser user = mgpUserDao.queryForAccountName(accountName);
				receiver.onSuccess(user);
			} catch (SQLException e) {
				receiver.onFailure("Failed to retrieve User.");
			}
			// Runs after a successful query and after a caught SQLException, keeping the acquire
			// and release paired.
			OpenHelperManager.releaseHelper();
		}
	}

	@Override
	public void getUserByID(String userID, Context context, DataReceiver<MGPUser> receiver) {
		if (userID == null) {
			receiver.onFailure("UserID is required.");
		} else {
			DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
			
			try {
				MGPUserDao mgpUserDao = dbHelper.getMGPUserDao();
				// ORMLite's queryForId yields null when no row matches, and the receiver then gets
				// a null user through onSuccess.
				MGPUser user = mgpUserDao.queryForId(userID);
				receiver.onSuccess(user);
			} catch (SQLException e) {
				receiver.onFailure("Failed to retrieve User.");
			}
			OpenHelperManager.releaseHelper();
		}
	}
	
	/**
	 * The ID and account name must already be set. Unlike the category provider, no ID is
	 * generated here. The argument object itself is returned, or null when the write fails.
	 */
	@Override
	public MGPUser updateUser(MGPUser user, Context context) {
		// Checks run in this order, so the first missing value decides the message. For example, a
		// user with neither ID nor account name is reported as missing UserID.
		if (user == null) {
			throw new IllegalArgumentException("User is required.");
		} else if (user.getID() == null) {
			throw new IllegalArgumentException("UserID is required.");
		} else if (user.getAccountName() == null) {
			throw new IllegalArgumentException("AccountName is required.");
		}
		
		DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		
		try {
			MGPUserDao mgpUserDao = dbHelper.getMGPUserDao();
			// createOrUpdate inserts when no row has this ID and updates the existing row
			// otherwise.
			mgpUserDao.createOrUpdate(user);
		} catch (SQLException e) {
			user = null;
		}
		OpenHelperManager.releaseHelper();
		return user;
	}
	
}
