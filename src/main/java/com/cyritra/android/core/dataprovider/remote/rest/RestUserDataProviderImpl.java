/*
 * Remote user provider that fetches the current user as JSON from its RestClient resource; the
 * user list and the cache flush do no network work.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import android.content.Context;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.dataprovider.entities.MGPUser;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteUserDataProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.MediaType;

@Singleton
public class RestUserDataProviderImpl extends RestClient implements RemoteUserDataProvider {
	
	private final static String TAG = RestUserDataProviderImpl.class.getSimpleName();

	@Inject
	public RestUserDataProviderImpl(MGPAndroidApplication app) {
		super("/rest/users", app);
	}

	@Override
	public List<MGPUser> getUsers(Context context) {
		// Returns a new empty list on every call without any request.
		return new ArrayList<MGPUser>();
	}

	@Override
	public MGPUser getCurrentUser() {
		// There is no try/catch here, so request or parsing exceptions reach the caller.
		return webResource.accept(MediaType.APPLICATION_JSON).get(MGPUser.class);
	}

	@Override
	public void flushCache() {
		// Nothing to do here.
	}

}
