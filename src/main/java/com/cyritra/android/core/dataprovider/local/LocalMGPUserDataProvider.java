package com.cyritra.android.core.dataprovider.local;

import android.content.Context;

import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.MGPUser;

/**
 * Contract for local MGPUser storage. Both lookups report through a DataReceiver, while updateUser
 * returns the saved user directly.
 */
public interface LocalMGPUserDataProvider {
	void getUserByAccountName(String accountName, Context context, DataReceiver<MGPUser> receiver);
	void getUserByID(String userID, Context context, DataReceiver<MGPUser> receiver);
	MGPUser updateUser(MGPUser user, Context context);
}
