/*
 * Dagger binding for RestImageRefDataProviderImpl. attach resolves the application binding needed
 * by the constructor and the RestClient members binding. getDependencies hands these to the graph
 * as get-time and injection-time dependencies respectively. get calls the constructor with the
 * resolved application and then injectMembers, so calling get before attach would dereference null
 * bindings.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import com.cyritra.android.core.MGPAndroidApplication;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RestImageRefDataProviderImpl$$InjectAdapter extends Binding<RestImageRefDataProviderImpl>
        implements Provider<RestImageRefDataProviderImpl>, MembersInjector<RestImageRefDataProviderImpl> {
  private Binding<MGPAndroidApplication> app;
  private Binding<RestClient> supertype;

  public RestImageRefDataProviderImpl$$InjectAdapter() {
    // The second key, with the members/ prefix, identifies member injection; the true flag makes
    // the binding a singleton.
    super("com.cyritra.android.core.dataprovider.remote.rest.RestImageRefDataProviderImpl", "members/com.cyritra.android.core.dataprovider.remote.rest.RestImageRefDataProviderImpl", true, RestImageRefDataProviderImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    app = (Binding<MGPAndroidApplication>)linker.requestBinding("com.cyritra.android.core.MGPAndroidApplication", RestImageRefDataProviderImpl.class, getClass().getClassLoader());
    // The trailing flags request RestClient's members binding without requiring it to have
    // injections and as a library binding.
    supertype = (Binding<RestClient>)linker.requestBinding("members/com.cyritra.android.core.dataprovider.remote.rest.RestClient", RestImageRefDataProviderImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(app);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RestImageRefDataProviderImpl get() {
    RestImageRefDataProviderImpl result = new RestImageRefDataProviderImpl(app.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RestImageRefDataProviderImpl object) {
    supertype.injectMembers(object);
  }

}
