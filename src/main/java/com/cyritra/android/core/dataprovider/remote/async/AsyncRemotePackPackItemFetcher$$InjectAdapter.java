package com.cyritra.android.core.dataprovider.remote.async;

import com.cyritra.android.core.common.async.AuthenticatedRemoteDataRetriever;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's members. Use this binding's {@link
 * #injectMembers(Object)} method to inject dependencies into members annotated with {@code
 * @Inject}. This binding's {@code getDependencies()} method returns dependencies for those
 * members.
 */
public final class AsyncRemotePackPackItemFetcher$$InjectAdapter extends Binding<AsyncRemotePackPackItemFetcher>
    implements MembersInjector<AsyncRemotePackPackItemFetcher> {
  /**
   * Resolved in attach(). get() supplies the instance at each injection.
   */
  private Binding<RemotePackItemDataProvider> remotePackItemDataProvider;
  private Binding<AuthenticatedRemoteDataRetriever> supertype;

  public AsyncRemotePackPackItemFetcher$$InjectAdapter() {
    // A null provide key with a "members/" key means this binding only injects fields and never
    // constructs the object. false marks it as not a singleton.
    super(null, "members/com.cyritra.android.core.dataprovider.remote.async.AsyncRemotePackPackItemFetcher", false, AsyncRemotePackPackItemFetcher.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    remotePackItemDataProvider = (Binding<RemotePackItemDataProvider>) linker.requestBinding("com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider", AsyncRemotePackPackItemFetcher.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so linking still works if the
    // supertype has no @Inject members.
    supertype = (Binding<AuthenticatedRemoteDataRetriever>) linker.requestBinding("members/com.cyritra.android.core.common.async.AuthenticatedRemoteDataRetriever", AsyncRemotePackPackItemFetcher.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the member-injection bindings this binding depends on.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(remotePackItemDataProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the {@code @Inject} annotated fields of {@code object}, then those of its supertype.
   */
  @Override public void injectMembers(AsyncRemotePackPackItemFetcher object) {
    // This class's field is set before the supertype's members are injected.
    object.remotePackItemDataProvider = remotePackItemDataProvider.get();
    supertype.injectMembers(object);
  }

}
