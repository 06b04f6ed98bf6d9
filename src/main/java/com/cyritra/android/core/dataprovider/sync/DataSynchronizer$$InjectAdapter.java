/*
 * Members-only Dagger binding for DataSynchronizer. It cannot build one, since the constructor
 * needs an MGPContext and a Listener. Callers construct the object themselves and pass it here to
 * set remotePackItemDataProvider and then the fields MGPAsyncTask declares for injection.
 */
package com.cyritra.android.core.dataprovider.sync;

import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link DataSynchronizer}
 */
public final class DataSynchronizer$$InjectAdapter extends Binding<DataSynchronizer>
    implements MembersInjector<DataSynchronizer> {
  private Binding<RemotePackItemDataProvider> remotePackItemDataProvider;
  private Binding<MGPAsyncTask> supertype;

  public DataSynchronizer$$InjectAdapter() {
    // No provide key and a false singleton flag: only the members key is registered.
    super(
      null,
      "members/com.cyritra.android.core.dataprovider.sync.DataSynchronizer",
      false,
      DataSynchronizer.class);
  }


  @Override public void attach(Linker linker) {
    remotePackItemDataProvider = (Binding<RemotePackItemDataProvider>) linker.requestBinding(
        "com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider", DataSynchronizer.class,
        getClass().getClassLoader());
    supertype = (Binding<MGPAsyncTask>) linker.requestBinding(
        "members/com.cyritra.android.core.common.async.MGPAsyncTask", DataSynchronizer.class,
        getClass().getClassLoader(), false, true);
  }


  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both bindings go in the members set, as neither is used for construction.
    injectMembersBindings.add(remotePackItemDataProvider);
    injectMembersBindings.add(supertype);
  }


  @Override public void injectMembers(DataSynchronizer object) {
    // The object's own field is set before the superclass members are injected.
    object.remotePackItemDataProvider = remotePackItemDataProvider.get();
    supertype.injectMembers(object);
  }

}
