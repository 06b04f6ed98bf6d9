/*
 * Dagger members injector that fills the injected field of AsyncRemoteUserFetcher. attach asks the
 * Linker for the RemoteUserDataProvider binding and for the members binding of DataRetriever.
 * getDependencies reports both as members-injection dependencies. injectMembers sets the provider
 * field and then lets the DataRetriever binding inject the inherited fields. attach has to run
 * before injectMembers, because both binding fields stay null until then.
 */
package com.cyritra.android.core.dataprovider.remote.async;

import com.cyritra.android.core.common.async.DataRetriever;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteUserDataProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector for {@link com.cyritra.android.core.dataprovider.remote.async.AsyncRemoteUserFetcher}
 */
public final class AsyncRemoteUserFetcher$$InjectAdapter extends Binding<AsyncRemoteUserFetcher>
        implements MembersInjector<AsyncRemoteUserFetcher>
{
    private Binding<RemoteUserDataProvider> remoteUserDataProvider;
    private Binding<DataRetriever> supertype;

    public AsyncRemoteUserFetcher$$InjectAdapter() {
        // The null provide key means this binding only injects members into an existing instance
        // and never constructs one; the "members/" prefix marks the key as a members-injection
        // key.
        super(null, "members/com.cyritra.android.core.dataprovider.remote.async.AsyncRemoteUserFetcher", false, AsyncRemoteUserFetcher.class);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        remoteUserDataProvider = (Binding<RemoteUserDataProvider>) linker.requestBinding("com.cyritra.android.core.dataprovider.remote.contract.RemoteUserDataProvider", AsyncRemoteUserFetcher.class, getClass().getClassLoader());
        supertype = (Binding<DataRetriever>) linker.requestBinding("members/com.cyritra.android.core.common.async.DataRetriever", AsyncRemoteUserFetcher.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(remoteUserDataProvider);
        injectMembersBindings.add(supertype);
    }

    @Override public void injectMembers(AsyncRemoteUserFetcher object) {
        object.remoteUserDataProvider = remoteUserDataProvider.get();
        // The subclass field is set first, then the supertype binding handles whatever
        // DataRetriever itself declares for injection.
        supertype.injectMembers(object);
    }

}
