/*
 * Fills the nine @Inject fields of MGPAsyncTask from a Dagger object graph. The linker first calls
 * attach, which looks up one binding per field type. getDependencies then reports those bindings
 * so the graph can link them. Finally injectMembers copies each binding's value into a given task.
 */
package com.cyritra.android.core.common.async;

import android.content.SharedPreferences;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.dataprovider.local.LocalCategoryDataProvider;
import com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProvider;
import com.cyritra.android.core.dataprovider.local.LocalPackDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteCategoryDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteImageRefDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteUserDataProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Handles members injection only: the task is built by its own constructor, and this adapter sets
 * fields on an instance that already exists.
 */
public final class MGPAsyncTask$$InjectAdapter extends Binding<MGPAsyncTask> implements MembersInjector<MGPAsyncTask> {
  /**
   * Each field holds the binding for one injected member. They stay null until attach runs, so
   * injectMembers can't run before linking.
   */
  private Binding<MGPAndroidApplication> app;
  private Binding<SharedPreferences> prefs;
  private Binding<LocalCategoryDataProvider> localCategoryDataProvider;
  private Binding<LocalMGPUserDataProvider> localMGPUserDataProvider;
  private Binding<LocalPackDataProvider> localPackDataProvider;
  private Binding<RemoteCategoryDataProvider> remoteCategoryDataProvider;
  private Binding<RemoteImageRefDataProvider> remoteImageRefDataProvider;
  private Binding<RemotePackDataProvider> remotePackDataProvider;
  private Binding<RemoteUserDataProvider> remoteUserDataProvider;

  public MGPAsyncTask$$InjectAdapter() {
    // A null provide key together with a members key means the graph can inject an existing
    // MGPAsyncTask but cannot construct one. The false marks it as not a singleton, and the last
    // argument names the class that requires these bindings.
    super(null, "members/com.cyritra.android.core.common.async.MGPAsyncTask", false, com.cyritra.android.core.common.async.MGPAsyncTask.class);
  }

  @Override public void attach(Linker linker) {
    // Each key is the fully qualified type name of its field, so the graph must hold a binding
    // under exactly that name. This class's loader is passed to resolve the key.
    app = (Binding<MGPAndroidApplication>) linker.requestBinding("com.cyritra.android.core.MGPAndroidApplication", com.cyritra.android.core.common.async.MGPAsyncTask.class, getClass().getClassLoader());
    prefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", com.cyritra.android.core.common.async.MGPAsyncTask.class, getClass().getClassLoader());
    localMGPUserDataProvider = (Binding<LocalMGPUserDataProvider>) linker.requestBinding("com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProvider", com.cyritra.android.core.common.async.MGPAsyncTask.class, getClass().getClassLoader());
    localCategoryDataProvider = (Binding<LocalCategoryDataProvider>) linker.requestBinding("com.cyritra.android.core.dataprovider.local.LocalCategoryDataProvider", com.cyritra.android.core.common.async.MGPAsyncTask.class, getClass().getClassLoader());
    localPackDataProvider = (Binding<LocalPackDataProvider>) linker.requestBinding("com.cyritra.android.core.dataprovider.local.LocalPackDataProvider", com.cyritra.android.core.common.async.MGPAsyncTask.class, getClass().getClassLoader());
    remoteUserDataProvider = (Binding<RemoteUserDataProvider>) linker.requestBinding("com.cyritra.android.core.dataprovider.remote.contract.RemoteUserDataProvider", com.cyritra.android.core.common.async.MGPAsyncTask.class, getClass().getClassLoader());
    remotePackDataProvider = (Binding<RemotePackDataProvider>) linker.requestBinding("com.cyritra.android.core.dataprovider.remote.contract.RemotePackDataProvider", com.cyritra.android.core.common.async.MGPAsyncTask.class, getClass().getClassLoader());
    remoteCategoryDataProvider = (Binding<RemoteCategoryDataProvider>) linker.requestBinding("com.cyritra.android.core.dataprovider.remote.contract.RemoteCategoryDataProvider", com.cyritra.android.core.common.async.MGPAsyncTask.class, getClass().getClassLoader());
    remoteImageRefDataProvider = (Binding<RemoteImageRefDataProvider>) linker.requestBinding("com.cyritra.android.core.dataprovider.remote.contract.RemoteImageRefDataProvider", com.cyritra.android.core.common.async.MGPAsyncTask.class, getClass().getClassLoader());
  }

  /**
   * All nine bindings go into injectMembersBindings and none into getBindings, because nothing is
   * needed to construct the task, only to fill its fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(app);
    injectMembersBindings.add(prefs);
    injectMembersBindings.add(localMGPUserDataProvider);
    injectMembersBindings.add(localCategoryDataProvider);
    injectMembersBindings.add(localPackDataProvider);
    injectMembersBindings.add(remoteUserDataProvider);
    injectMembersBindings.add(remotePackDataProvider);
    injectMembersBindings.add(remoteCategoryDataProvider);
    injectMembersBindings.add(remoteImageRefDataProvider);
  }

  /**
   * Assigns the fields directly, which is possible because they are protected and this class
   * shares MGPAsyncTask's package. Each get() supplies the binding's value at the moment of
   * injection.
   */
  @Override public void injectMembers(MGPAsyncTask object) {
    object.app = app.get();
    object.prefs = prefs.get();
    object.localMGPUserDataProvider = localMGPUserDataProvider.get();
    object.localCategoryDataProvider = localCategoryDataProvider.get();
    object.localPackDataProvider = localPackDataProvider.get();
    object.remoteUserDataProvider = remoteUserDataProvider.get();
    object.remotePackDataProvider = remotePackDataProvider.get();
    object.remoteCategoryDataProvider = remoteCategoryDataProvider.get();
    object.remoteImageRefDataProvider = remoteImageRefDataProvider.get();
  }
}
