/*
 * Declares how the object graph supplies the application object, its Context, its
 * SharedPreferences and the local and remote data providers, and which classes the graph may
 * inject. The constructor captures the application, and the first three provider methods return it
 * or preferences read from it. Each remaining method takes a concrete implementation resolved by
 * the graph and returns it typed as its interface, so callers depend on the interface while the
 * graph picks the class. Every provider method is @Singleton, so each of these bindings is created
 * once per graph.
 */
package com.cyritra.android.core.common.injection;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.Util;
import com.cyritra.android.core.auth.AsyncAuthenticator;
import com.cyritra.android.core.auth.AuthDetails;
import com.cyritra.android.core.auth.task.GetCookieTask;
import com.cyritra.android.core.auth.task.GetTokenTask;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.async.AsyncAllCategoriesFetcher;
import com.cyritra.android.core.dataprovider.async.AsyncMyPacksFetcher;
import com.cyritra.android.core.dataprovider.async.AsyncPackCopier;
import com.cyritra.android.core.dataprovider.async.AsyncPackFetcher;
import com.cyritra.android.core.dataprovider.async.AsyncPackItemFetcher;
import com.cyritra.android.core.dataprovider.async.AsyncPackPackItemFetcher;
import com.cyritra.android.core.dataprovider.local.LocalCategoryCachingDataProviderImpl;
import com.cyritra.android.core.dataprovider.local.LocalCategoryDataProvider;
import com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProvider;
import com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProviderImpl;
import com.cyritra.android.core.dataprovider.local.LocalPackDataProvider;
import com.cyritra.android.core.dataprovider.local.LocalPackDataProviderImpl;
import com.cyritra.android.core.dataprovider.local.async.AsyncCategoryDeleter;
import com.cyritra.android.core.dataprovider.local.async.AsyncCategoryFetcher;
import com.cyritra.android.core.dataprovider.local.async.AsyncCategoryUpdater;
import com.cyritra.android.core.dataprovider.local.async.AsyncPackDeleter;
import com.cyritra.android.core.dataprovider.local.async.AsyncPackItemDeleter;
import com.cyritra.android.core.dataprovider.local.async.AsyncPackItemUpdater;
import com.cyritra.android.core.dataprovider.local.async.AsyncPackUpdater;
import com.cyritra.android.core.dataprovider.local.async.AsyncPacksFetcher;
import com.cyritra.android.core.dataprovider.local.async.ItemCheckAsyncTask;
import com.cyritra.android.core.dataprovider.local.async.PackChecklistEnableAsyncTask;
import com.cyritra.android.core.dataprovider.remote.async.AsyncPictureUploader;
import com.cyritra.android.core.dataprovider.remote.async.AsyncRemoteCurrentUserFetcher;
import com.cyritra.android.core.dataprovider.remote.async.AsyncRemotePackFetcher;
import com.cyritra.android.core.dataprovider.remote.async.AsyncRemotePackSortListFetcher;
import com.cyritra.android.core.dataprovider.remote.async.AsyncRemotePackThumber;
import com.cyritra.android.core.dataprovider.remote.async.AsyncRemotePackUnlister;
import com.cyritra.android.core.dataprovider.remote.async.AsyncRemoteUserFetcher;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteCategoryDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteImageRefDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteUserDataProvider;
import com.cyritra.android.core.dataprovider.remote.rest.RestCategoryDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.rest.RestClient;
import com.cyritra.android.core.dataprovider.remote.rest.RestImageRefDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.rest.RestPackDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.rest.RestPackItemDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.rest.RestUserDataProviderImpl;
import com.cyritra.android.core.dataprovider.sync.DataSynchronizer;
import com.cyritra.android.core.dataprovider.sync.async.AsyncCategorySynchronizer;
import com.cyritra.android.core.dataprovider.sync.async.AsyncPackItemSynchronizer;
import com.cyritra.android.core.dataprovider.sync.async.AsyncPackSynchronizer;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(
        injects = {
                MGPAndroidApplication.class,
                SharedPreferences.class,
                AuthDetails.class,
                Context.class,
                GetTokenTask.class,
                GetCookieTask.class,
                AsyncAuthenticator.class,
                AsyncCategoryDeleter.class,
                AsyncCategoryFetcher.class,
                AsyncAllCategoriesFetcher.class,
                AsyncCategorySynchronizer.class,
                AsyncCategoryUpdater.class,
                AsyncMyPacksFetcher.class,
                AsyncPackCopier.class,
                AsyncPackDeleter.class,
                AsyncPackFetcher.class,
                AsyncPackItemDeleter.class,
                AsyncPackItemFetcher.class,
                AsyncPackItemSynchronizer.class,
                AsyncPackItemUpdater.class,
                AsyncPackPackItemFetcher.class,
                AsyncPictureUploader.class,
                AsyncPacksFetcher.class,
                AsyncPackSynchronizer.class,
                AsyncPackUpdater.class,
                ItemCheckAsyncTask.class,
                PackChecklistEnableAsyncTask.class,
                MGPAsyncTask.class,
                DataSynchronizer.class,
                AsyncPackSynchronizer.class,
                AsyncPackItemSynchronizer.class,
                AsyncRemoteCurrentUserFetcher.class,
                AsyncRemoteUserFetcher.class,
                AsyncRemotePackFetcher.class,
                AsyncRemotePackSortListFetcher.class,
                AsyncRemotePackThumber.class,
                AsyncRemotePackUnlister.class,
                RestPackDataProviderImpl.class,
                RestClient.class
        },
        complete = true,
        library = true
)

public class ApplicationModule {
    // Log tag built from the simple class name.
    private static final String TAG = ApplicationModule.class.getSimpleName();

    // Set only in the constructor and returned by the first two provider methods, so the Context
    // and MGPAndroidApplication keys resolve to the same object.
    private final MGPAndroidApplication application;

    // No other method sets the application, so the module must be built with it before the graph
    // that uses this module is created.
    public ApplicationModule(MGPAndroidApplication application) {
        this.application = application;
    }

    // The ForApplication qualifier separates this binding from any other Context, so injection
    // sites must carry the same qualifier to receive the application. Returning the field as a
    // Context relies on MGPAndroidApplication being a Context.
    @Provides
    @Singleton
    @ForApplication
    Context provideApplictionContext() {
        return application;
    }

    // Exposes the concrete application type for callers that need its own methods rather than a
    // plain Context.
    @Provides
    @Singleton
    MGPAndroidApplication provideApplication() {
        Log.d(TAG, "Providing application.");

        return application;
    }

    // Context.MODE_PRIVATE means only this app can read the file. Because of @Singleton
    // the method runs once per graph, so the log line appears on the first request only.
    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        Log.d(TAG, "Providing shared preferences.");

        return application.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    // Maps the local user provider interface to LocalMGPUserDataProviderImpl. The parameter is
    // resolved from the graph, so that class must be injectable, and the method only changes the
    // declared type.
    @Provides
    @Singleton
    LocalMGPUserDataProvider provideLocalMGPUserDataProvider(LocalMGPUserDataProviderImpl impl) {
        return impl;
    }

    // This parameter type is the single place that decides which class backs
    // LocalCategoryDataProvider. Here it is the caching implementation.
    @Provides
    @Singleton
    LocalCategoryDataProvider provideLocalCategoryDataProvider(LocalCategoryCachingDataProviderImpl impl) {
        return impl;
    }

    // Every request for LocalPackDataProvider receives this one LocalPackDataProviderImpl
    // instance.
    @Provides
    @Singleton
    LocalPackDataProvider provideLocalPackDataProvider(LocalPackDataProviderImpl impl) {
        return impl;
    }

    // The remote providers follow the same pattern with REST implementations;
    // RemoteUserDataProvider requests receive RestUserDataProviderImpl.
    @Provides
    @Singleton
    RemoteUserDataProvider provideRemoteUserDataProvider(RestUserDataProviderImpl impl) {
        return impl;
    }

    // RemoteCategoryDataProvider is served by RestCategoryDataProviderImpl.
    @Provides
    @Singleton
    RemoteCategoryDataProvider provideRemoteCategoryDataProvider(RestCategoryDataProviderImpl impl) {
        return impl;
    }

    // RemotePackDataProvider is served by RestPackDataProviderImpl, a class that is also listed in
    // injects.
    @Provides
    @Singleton
    RemotePackDataProvider provideRemotePackDataProvider(RestPackDataProviderImpl impl) {
        return impl;
    }

    // RemotePackItemDataProvider is served by RestPackItemDataProviderImpl.
    @Provides
    @Singleton
    RemotePackItemDataProvider provideRemotePackItemDataProvider(RestPackItemDataProviderImpl impl) {
        return impl;
    }

    // RemoteImageRefDataProvider is served by RestImageRefDataProviderImpl.
    @Provides
    @Singleton
    RemoteImageRefDataProvider provideRemoteImageRefDataProvider(RestImageRefDataProviderImpl impl) {
        return impl;
    }
}
