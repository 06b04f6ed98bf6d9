/*
 * Dagger binding for RestPackDataProviderImpl. After attach resolves the application binding and
 * RestClient's members binding, get builds the provider from the application and passes it through
 * member injection. getDependencies exposes the same two bindings so the graph can link them
 * before any get call.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import com.cyritra.android.core.MGPAndroidApplication;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RestPackDataProviderImpl$$InjectAdapter extends Binding<RestPackDataProviderImpl>
        implements Provider<RestPackDataProviderImpl>, MembersInjector<RestPackDataProviderImpl> {
  private Binding<MGPAndroidApplication> app;
  private Binding<RestClient> supertype;

  public RestPackDataProviderImpl$$InjectAdapter() {
    // Provide key, members key, the singleton flag and the bound class, in that order.
    super("com.cyritra.android.core.dataprovider.remote.rest.RestPackDataProviderImpl", "members/com.cyritra.android.core.dataprovider.remote.rest.RestPackDataProviderImpl", true, RestPackDataProviderImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    app = (Binding<MGPAndroidApplication>)linker.requestBinding("com.cyritra.android.core.MGPAndroidApplication", RestPackDataProviderImpl.class, getClass().getClassLoader());
    // The supertype is requested as RestClient's members binding, not required to have injections,
    // and as a library binding.
    supertype = (Binding<RestClient>)linker.requestBinding("members/com.cyritra.android.core.dataprovider.remote.rest.RestClient", RestPackDataProviderImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(app);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RestPackDataProviderImpl get() {
    RestPackDataProviderImpl result = new RestPackDataProviderImpl(app.get());
    // Construction comes first and member injection second, so injected superclass members are
    // only set after the constructor has run.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RestPackDataProviderImpl object) {
    supertype.injectMembers(object);
  }

}
