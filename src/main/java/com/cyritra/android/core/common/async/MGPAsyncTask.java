/*
 * Serves as a base for background tasks. Its constructor injects the application, shared
 * preferences and the local and remote data providers through the supplied MGPContext, then opens
 * an ORMLite DatabaseHelper on the application's base context. Subclasses use these through
 * protected fields and getDatabaseHelper. onDestroy releases the helper, and getDatabaseHelper
 * acquires it again if called after that.
 */
package com.cyritra.android.core.common.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.dataprovider.local.LocalCategoryDataProvider;
import com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProvider;
import com.cyritra.android.core.dataprovider.local.LocalPackDataProvider;
import com.cyritra.android.core.dataprovider.local.dao.DatabaseHelper;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteCategoryDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteImageRefDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteUserDataProvider;

import javax.inject.Inject;

/**
 *
 * Base class for all MGP Asyncronous code.
 *
 * The class injects various field references to data providers and MGP application.
 *
 * @param <T> params type
 * @param <U> progress type
 * @param <V> return type
 *
 */
public abstract class MGPAsyncTask<T, U, V> extends AsyncTask<T, U, V>
{
    private static final String TAG = MGPAsyncTask.class.getSimpleName();

    @Inject protected MGPAndroidApplication app;
	@Inject protected SharedPreferences prefs;
	@Inject protected LocalMGPUserDataProvider localMGPUserDataProvider;
	@Inject protected LocalCategoryDataProvider localCategoryDataProvider;
	@Inject protected LocalPackDataProvider localPackDataProvider;
	@Inject protected RemoteUserDataProvider remoteUserDataProvider;
	@Inject protected RemotePackDataProvider remotePackDataProvider;
	@Inject protected RemoteCategoryDataProvider remoteCategoryDataProvider;
    @Inject protected RemoteImageRefDataProvider remoteImageRefDataProvider;

    /**
     * Non-null exactly while this task holds one OpenHelperManager acquisition.
     */
    private DatabaseHelper databaseHelper = null;

    protected MGPContext mgpContext;
    protected Context mContext;
	
	public MGPAsyncTask(final MGPContext mgpContext)
	{
		Log.d(TAG, "constructor");

        this.mgpContext = mgpContext;
        this.mContext = mgpContext.getContext();

		Log.d(TAG, "injecting with provided graph.");
		// Injection must come before the next line, which reads app; until inject runs, app and
		// the other @Inject fields are null.
		mgpContext.inject(this);

        this.mContext = app.getBaseContext();
        // OpenHelperManager counts each getHelper call, so this acquisition needs a matching
        // onDestroy call to release it.
        this.databaseHelper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);

	}
	
    protected MGPAndroidApplication getApp()
    {
        return app;
    }

    protected MGPContext getMGPContext()
    {
        return mgpContext;
    }

    /**
     * Nulling the helper after the release keeps repeated onDestroy calls from releasing more than
     * once.
     */
    public void onDestroy()
    {
        if (databaseHelper != null)
        {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * After onDestroy the helper is acquired again here, and that acquisition needs another
     * onDestroy call to release it.
     */
    public DatabaseHelper getDatabaseHelper()
    {
        if (databaseHelper == null)
        {
            databaseHelper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
        }

        return databaseHelper;
    }

}
