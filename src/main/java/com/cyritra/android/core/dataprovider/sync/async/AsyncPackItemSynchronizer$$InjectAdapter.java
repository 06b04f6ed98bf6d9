/*
 * Fills the injected remotePackItemDataProvider field of AsyncPackItemSynchronizer through Dagger
 * members-injection bindings. attach resolves the provider binding and the MGPAsyncTask members
 * binding from the linker. getDependencies reports both so the graph can link them, and
 * injectMembers assigns the field and then lets the supertype binding inject the inherited
 * members. attach has to run before injectMembers, because both binding fields start null.
 */
package com.cyritra.android.core.dataprovider.sync.async;

import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AsyncPackItemSynchronizer$$InjectAdapter extends Binding<AsyncPackItemSynchronizer>
    implements MembersInjector<AsyncPackItemSynchronizer> {
  private Binding<RemotePackItemDataProvider> remotePackItemDataProvider;
  private Binding<MGPAsyncTask> supertype;

  public AsyncPackItemSynchronizer$$InjectAdapter() {
    // The null provide key means this binding only injects members into an existing instance and
    // never constructs one; false marks it as not a singleton.
    super(null, "members/com.cyritra.android.core.dataprovider.sync.async.AsyncPackItemSynchronizer", false, AsyncPackItemSynchronizer.class);
  }

  @Override public void attach(Linker linker) {
    remotePackItemDataProvider = (Binding<RemotePackItemDataProvider>) linker.requestBinding("com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider", AsyncPackItemSynchronizer.class, getClass().getClassLoader());
    supertype = (Binding<MGPAsyncTask>) linker.requestBinding("members/com.cyritra.android.core.common.async.MGPAsyncTask", AsyncPackItemSynchronizer.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(remotePackItemDataProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(AsyncPackItemSynchronizer object) {
    // Assigning the field directly works because the field is package-private and this class is in
    // the same package.
    object.remotePackItemDataProvider = remotePackItemDataProvider.get();
    supertype.injectMembers(object);
  }
}
