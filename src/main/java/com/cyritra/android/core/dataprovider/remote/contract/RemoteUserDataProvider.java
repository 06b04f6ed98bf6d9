package com.cyritra.android.core.dataprovider.remote.contract;

import android.content.Context;

import com.cyritra.android.core.dataprovider.Caching;
import com.cyritra.android.core.dataprovider.entities.MGPUser;

import java.util.List;

/**
 * Interface that defines how to fetch data for {@link com.cyritra.android.core.dataprovider.entities.MGPUser}s remotely.
 */
public interface RemoteUserDataProvider extends Caching {

    /**
     * Fetch all users.
     *
     * @return a list of MGPUsers fetched from a remote source.
     */
    List<MGPUser> getUsers(Context ctx);

    /**
     * Fetch the currently logged in user.
     *
     * @return the {@link MGPUser} of the currently logged in user.
     */
    MGPUser getCurrentUser();
}
