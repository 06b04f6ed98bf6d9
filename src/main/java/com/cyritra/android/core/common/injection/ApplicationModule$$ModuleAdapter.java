/*
 * Registers ApplicationModule's providers with Dagger 1's object graph so each binding can be
 * found by a string key. getBindings puts one adapter per @Provides method into the graph's map.
 * When the graph links, the linker calls attach on each adapter that needs an implementation to
 * fetch that class's binding, and getDependencies reports that edge for validation. Later, get()
 * calls the matching module method with the resolved instance. Every adapter holds the same
 * ApplicationModule taken from the inherited module field, and an adapter's get() only works after
 * its attach has run.
 */
package com.cyritra.android.core.common.injection;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.dataprovider.local.LocalCategoryCachingDataProviderImpl;
import com.cyritra.android.core.dataprovider.local.LocalCategoryDataProvider;
import com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProvider;
import com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProviderImpl;
import com.cyritra.android.core.dataprovider.local.LocalPackDataProvider;
import com.cyritra.android.core.dataprovider.local.LocalPackDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteCategoryDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteImageRefDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteUserDataProvider;
import com.cyritra.android.core.dataprovider.remote.rest.RestCategoryDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.rest.RestImageRefDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.rest.RestPackDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.rest.RestPackItemDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.rest.RestUserDataProviderImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The type parameter lets getBindings pass the inherited module field to each adapter without
 * casts.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Keys of the types this module lets the graph inject, in the same order as the injects list of
   * the module annotation. A "members/" prefix asks for members injection of a class. The
   * SharedPreferences entry has no prefix, so it is looked up as a provided binding instead.
   */
  private static final String[] INJECTS = { "members/com.cyritra.android.core.MGPAndroidApplication", "android.content.SharedPreferences", "members/com.cyritra.android.core.auth.AuthDetails", "members/android.content.Context", "members/com.cyritra.android.core.auth.task.GetTokenTask", "members/com.cyritra.android.core.auth.task.GetCookieTask", "members/com.cyritra.android.core.auth.AsyncAuthenticator", "members/com.cyritra.android.core.dataprovider.local.async.AsyncCategoryDeleter", "members/com.cyritra.android.core.dataprovider.local.async.AsyncCategoryFetcher", "members/com.cyritra.android.core.dataprovider.async.AsyncAllCategoriesFetcher", "members/com.cyritra.android.core.dataprovider.sync.async.AsyncCategorySynchronizer", "members/com.cyritra.android.core.dataprovider.local.async.AsyncCategoryUpdater", "members/com.cyritra.android.core.dataprovider.async.AsyncMyPacksFetcher", "members/com.cyritra.android.core.dataprovider.async.AsyncPackCopier", "members/com.cyritra.android.core.dataprovider.local.async.AsyncPackDeleter", "members/com.cyritra.android.core.dataprovider.async.AsyncPackFetcher", "members/com.cyritra.android.core.dataprovider.local.async.AsyncPackItemDeleter", "members/com.cyritra.android.core.dataprovider.async.AsyncPackItemFetcher", "members/com.cyritra.android.core.dataprovider.sync.async.AsyncPackItemSynchronizer", "members/com.cyritra.android.core.dataprovider.local.async.AsyncPackItemUpdater", "members/com.cyritra.android.core.dataprovider.async.AsyncPackPackItemFetcher", "members/com.cyritra.android.core.dataprovider.remote.async.AsyncPictureUploader", "members/com.cyritra.android.core.dataprovider.local.async.AsyncPacksFetcher", "members/com.cyritra.android.core.dataprovider.sync.async.AsyncPackSynchronizer", "members/com.cyritra.android.core.dataprovider.local.async.AsyncPackUpdater", "members/com.cyritra.android.core.dataprovider.local.async.ItemCheckAsyncTask", "members/com.cyritra.android.core.dataprovider.local.async.PackChecklistEnableAsyncTask", "members/com.cyritra.android.core.common.async.MGPAsyncTask", "members/com.cyritra.android.core.dataprovider.sync.DataSynchronizer", "members/com.cyritra.android.core.dataprovider.sync.async.AsyncPackSynchronizer", "members/com.cyritra.android.core.dataprovider.sync.async.AsyncPackItemSynchronizer", "members/com.cyritra.android.core.dataprovider.remote.async.AsyncRemoteCurrentUserFetcher", "members/com.cyritra.android.core.dataprovider.remote.async.AsyncRemoteUserFetcher", "members/com.cyritra.android.core.dataprovider.remote.async.AsyncRemotePackFetcher", "members/com.cyritra.android.core.dataprovider.remote.async.AsyncRemotePackSortListFetcher", "members/com.cyritra.android.core.dataprovider.remote.async.AsyncRemotePackThumber", "members/com.cyritra.android.core.dataprovider.remote.async.AsyncRemotePackUnlister", "members/com.cyritra.android.core.dataprovider.remote.rest.RestPackDataProviderImpl", "members/com.cyritra.android.core.dataprovider.remote.rest.RestClient", };
  /**
   * Empty, so no static fields are injected through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * No modules are included, so every dependency must come from these bindings or from classes the
   * linker can build through their own injectable constructors.
   */
  private static final Class<?>[] INCLUDES = {  };

  public ApplicationModule$$ModuleAdapter() {
    // The arguments are, in order: the injectable keys, the static-injection classes, overrides =
    // false, the included modules, complete = true and library = true, matching the module
    // annotation. With complete set, validation fails if any key these types need cannot be
    // resolved.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(Map<String, Binding<?>> map) {
    map.put("@com.cyritra.android.core.common.injection.ForApplication()/android.content.Context", new ProvideApplictionContextProvidesAdapter(module));
    map.put("com.cyritra.android.core.MGPAndroidApplication", new ProvideApplicationProvidesAdapter(module));
    map.put("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.put("com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProvider", new ProvideLocalMGPUserDataProviderProvidesAdapter(module));
    map.put("com.cyritra.android.core.dataprovider.local.LocalCategoryDataProvider", new ProvideLocalCategoryDataProviderProvidesAdapter(module));
    map.put("com.cyritra.android.core.dataprovider.local.LocalPackDataProvider", new ProvideLocalPackDataProviderProvidesAdapter(module));
    map.put("com.cyritra.android.core.dataprovider.remote.contract.RemoteUserDataProvider", new ProvideRemoteUserDataProviderProvidesAdapter(module));
    map.put("com.cyritra.android.core.dataprovider.remote.contract.RemoteCategoryDataProvider", new ProvideRemoteCategoryDataProviderProvidesAdapter(module));
    map.put("com.cyritra.android.core.dataprovider.remote.contract.RemotePackDataProvider", new ProvideRemotePackDataProviderProvidesAdapter(module));
    map.put("com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider", new ProvideRemotePackItemDataProviderProvidesAdapter(module));
    map.put("com.cyritra.android.core.dataprovider.remote.contract.RemoteImageRefDataProvider", new ProvideRemoteImageRefDataProviderProvidesAdapter(module));
  }

  /**
   * Binds RemoteImageRefDataProvider to the result of provideRemoteImageRefDataProvider, fed with
   * the RestImageRefDataProviderImpl from the graph. The super call passes the provide key, no
   * members key, and singleton = true so the linker keeps the first instance. It also passes the
   * method name, which is used in error messages about who required a binding.
   */
  public static final class ProvideRemoteImageRefDataProviderProvidesAdapter extends Binding<RemoteImageRefDataProvider> implements Provider<RemoteImageRefDataProvider> {
    private final ApplicationModule module;
    /**
     * Null until attach runs, so calling get() before the graph is linked throws a
     * NullPointerException.
     */
    private Binding<RestImageRefDataProviderImpl> impl;

    public ProvideRemoteImageRefDataProviderProvidesAdapter(ApplicationModule module) {
      super("com.cyritra.android.core.dataprovider.remote.contract.RemoteImageRefDataProvider", null, true, "com.cyritra.android.core.common.injection.ApplicationModule.provideRemoteImageRefDataProvider()");
      this.module = module;
      // Marks the binding as library so validation does not report it when nothing in the graph
      // uses RemoteImageRefDataProvider.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Asks the linker for the concrete class's binding, naming ApplicationModule as the requirer
      // in error reports and passing this adapter's class loader to load the class. The unchecked
      // cast holds only while the key string names exactly RestImageRefDataProviderImpl.
      impl = (Binding<RestImageRefDataProviderImpl>) linker.requestBinding("com.cyritra.android.core.dataprovider.remote.rest.RestImageRefDataProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Only a provision dependency is reported. injectMembersBindings stays untouched because the
      // module method receives a fully built instance.
      getBindings.add(impl);
    }

    @Override public RemoteImageRefDataProvider get() {
      // impl.get() builds or returns the implementation, and the module method hands it back typed
      // as the interface.
      return module.provideRemoteImageRefDataProvider(impl.get());
    }
  }

  /**
   * Same shape as the image-ref adapter, for RemotePackItemDataProvider backed by
   * RestPackItemDataProviderImpl. Changing the parameter type of provideRemotePackItemDataProvider
   * means changing the field type, the cast and the key string together, because the linker
   * matches the key by text.
   */
  public static final class ProvideRemotePackItemDataProviderProvidesAdapter extends Binding<RemotePackItemDataProvider> implements Provider<RemotePackItemDataProvider> {
    private final ApplicationModule module;
    private Binding<RestPackItemDataProviderImpl> impl;

    public ProvideRemotePackItemDataProviderProvidesAdapter(ApplicationModule module) {
      super("com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider", null, true, "com.cyritra.android.core.common.injection.ApplicationModule.provideRemotePackItemDataProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // If no binding exists for this key, linking fails, because the module is marked complete.
      impl = (Binding<RestPackItemDataProviderImpl>) linker.requestBinding("com.cyritra.android.core.dataprovider.remote.rest.RestPackItemDataProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(impl);
    }

    @Override public RemotePackItemDataProvider get() {
      // With singleton = true, this runs once and later requests reuse that result.
      return module.provideRemotePackItemDataProvider(impl.get());
    }
  }

  /**
   * Binds RemotePackDataProvider to RestPackDataProviderImpl through
   * provideRemotePackDataProvider. The same class also appears in INJECTS with a members/ key,
   * which is a separate binding from the one requested here.
   */
  public static final class ProvideRemotePackDataProviderProvidesAdapter extends Binding<RemotePackDataProvider> implements Provider<RemotePackDataProvider> {
    private final ApplicationModule module;
    private Binding<RestPackDataProviderImpl> impl;

    public ProvideRemotePackDataProviderProvidesAdapter(ApplicationModule module) {
      super("com.cyritra.android.core.dataprovider.remote.contract.RemotePackDataProvider", null, true, "com.cyritra.android.core.common.injection.ApplicationModule.provideRemotePackDataProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The key has no members/ prefix, so it names the provision binding of
      // RestPackDataProviderImpl rather than members injection into an existing object.
      impl = (Binding<RestPackDataProviderImpl>) linker.requestBinding("com.cyritra.android.core.dataprovider.remote.rest.RestPackDataProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(impl);
    }

    @Override public RemotePackDataProvider get() {
      return module.provideRemotePackDataProvider(impl.get());
    }
  }

  /**
   * Binds RemoteCategoryDataProvider to RestCategoryDataProviderImpl through
   * provideRemoteCategoryDataProvider, using the same attach, dependency and get steps as the
   * other interface adapters.
   */
  public static final class ProvideRemoteCategoryDataProviderProvidesAdapter extends Binding<RemoteCategoryDataProvider> implements Provider<RemoteCategoryDataProvider> {
    private final ApplicationModule module;
    private Binding<RestCategoryDataProviderImpl> impl;

    public ProvideRemoteCategoryDataProviderProvidesAdapter(ApplicationModule module) {
      super("com.cyritra.android.core.dataprovider.remote.contract.RemoteCategoryDataProvider", null, true, "com.cyritra.android.core.common.injection.ApplicationModule.provideRemoteCategoryDataProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolved during linking, before any get() call, so a missing implementation shows up at
      // graph validation rather than at first use.
      impl = (Binding<RestCategoryDataProviderImpl>) linker.requestBinding("com.cyritra.android.core.dataprovider.remote.rest.RestCategoryDataProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(impl);
    }

    @Override public RemoteCategoryDataProvider get() {
      return module.provideRemoteCategoryDataProvider(impl.get());
    }
  }

  /**
   * Binds RemoteUserDataProvider to RestUserDataProviderImpl through
   * provideRemoteUserDataProvider.
   */
  public static final class ProvideRemoteUserDataProviderProvidesAdapter extends Binding<RemoteUserDataProvider> implements Provider<RemoteUserDataProvider> {
    private final ApplicationModule module;
    private Binding<RestUserDataProviderImpl> impl;

    public ProvideRemoteUserDataProviderProvidesAdapter(ApplicationModule module) {
      super("com.cyritra.android.core.dataprovider.remote.contract.RemoteUserDataProvider", null, true, "com.cyritra.android.core.common.injection.ApplicationModule.provideRemoteUserDataProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      impl = (Binding<RestUserDataProviderImpl>) linker.requestBinding("com.cyritra.android.core.dataprovider.remote.rest.RestUserDataProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(impl);
    }

    @Override public RemoteUserDataProvider get() {
      // Returns whatever the module method returns, and that method passes the resolved
      // implementation straight through.
      return module.provideRemoteUserDataProvider(impl.get());
    }
  }

  /**
   * Binds LocalPackDataProvider to LocalPackDataProviderImpl through provideLocalPackDataProvider.
   */
  public static final class ProvideLocalPackDataProviderProvidesAdapter extends Binding<LocalPackDataProvider> implements Provider<LocalPackDataProvider> {
    private final ApplicationModule module;
    private Binding<LocalPackDataProviderImpl> impl;

    public ProvideLocalPackDataProviderProvidesAdapter(ApplicationModule module) {
      super("com.cyritra.android.core.dataprovider.local.LocalPackDataProvider", null, true, "com.cyritra.android.core.common.injection.ApplicationModule.provideLocalPackDataProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The key names the implementation class in the local package, so that class must be
      // buildable by the graph on its own.
      impl = (Binding<LocalPackDataProviderImpl>) linker.requestBinding("com.cyritra.android.core.dataprovider.local.LocalPackDataProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(impl);
    }

    @Override public LocalPackDataProvider get() {
      return module.provideLocalPackDataProvider(impl.get());
    }
  }

  /**
   * Binds LocalCategoryDataProvider to LocalCategoryCachingDataProviderImpl. The implementation's
   * name does not mirror the interface's, so the key string must name the caching class exactly.
   */
  public static final class ProvideLocalCategoryDataProviderProvidesAdapter extends Binding<LocalCategoryDataProvider> implements Provider<LocalCategoryDataProvider> {
    private final ApplicationModule module;
    private Binding<LocalCategoryCachingDataProviderImpl> impl;

    public ProvideLocalCategoryDataProviderProvidesAdapter(ApplicationModule module) {
      super("com.cyritra.android.core.dataprovider.local.LocalCategoryDataProvider", null, true, "com.cyritra.android.core.common.injection.ApplicationModule.provideLocalCategoryDataProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the caching class's binding; a key naming any other class would not match the
      // module method's parameter.
      impl = (Binding<LocalCategoryCachingDataProviderImpl>) linker.requestBinding("com.cyritra.android.core.dataprovider.local.LocalCategoryCachingDataProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(impl);
    }

    @Override public LocalCategoryDataProvider get() {
      return module.provideLocalCategoryDataProvider(impl.get());
    }
  }

  /**
   * Binds LocalMGPUserDataProvider to LocalMGPUserDataProviderImpl through
   * provideLocalMGPUserDataProvider.
   */
  public static final class ProvideLocalMGPUserDataProviderProvidesAdapter extends Binding<LocalMGPUserDataProvider> implements Provider<LocalMGPUserDataProvider> {
    private final ApplicationModule module;
    private Binding<LocalMGPUserDataProviderImpl> impl;

    public ProvideLocalMGPUserDataProviderProvidesAdapter(ApplicationModule module) {
      super("com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProvider", null, true, "com.cyritra.android.core.common.injection.ApplicationModule.provideLocalMGPUserDataProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      impl = (Binding<LocalMGPUserDataProviderImpl>) linker.requestBinding("com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(impl);
    }

    @Override public LocalMGPUserDataProvider get() {
      // impl.get() is resolved only when this provider is first asked for, not when the graph is
      // built.
      return module.provideLocalMGPUserDataProvider(impl.get());
    }
  }

  /**
   * Needs no attach or getDependencies override, because provideSharedPreferences takes no
   * arguments. The inherited versions therefore link nothing and report no dependencies.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends Binding<SharedPreferences> implements Provider<SharedPreferences> {
    private final ApplicationModule module;

    public ProvideSharedPreferencesProvidesAdapter(ApplicationModule module) {
      super("android.content.SharedPreferences", null, true, "com.cyritra.android.core.common.injection.ApplicationModule.provideSharedPreferences()");
      this.module = module;
      setLibrary(true);
    }

    @Override public SharedPreferences get() {
      // The module method opens the preferences from the application it holds. Because the binding
      // is a singleton, this runs at most once per graph.
      return module.provideSharedPreferences();
    }
  }

  /**
   * Keyed by the concrete application class. It returns the same object that the qualified Context
   * binding returns, typed so callers can use the application's own methods.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<MGPAndroidApplication> implements Provider<MGPAndroidApplication> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      super("com.cyritra.android.core.MGPAndroidApplication", null, true, "com.cyritra.android.core.common.injection.ApplicationModule.provideApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public MGPAndroidApplication get() {
      return module.provideApplication();
    }
  }

  /**
   * The key carries the ForApplication qualifier. Its text must be identical here and in
   * getBindings, or injection sites asking for the qualified Context would not find this binding.
   */
  public static final class ProvideApplictionContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideApplictionContextProvidesAdapter(ApplicationModule module) {
      super("@com.cyritra.android.core.common.injection.ForApplication()/android.content.Context", null, true, "com.cyritra.android.core.common.injection.ApplicationModule.provideApplictionContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Returns the module's application object as a Context.
      return module.provideApplictionContext();
    }
  }
}
