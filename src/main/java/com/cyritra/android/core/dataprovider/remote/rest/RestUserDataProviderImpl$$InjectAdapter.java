/*
 * Dagger binding for the singleton RestUserDataProviderImpl, built the same way as the pack item
 * adapter. attach fetches the application binding and RestClient's members binding, and get
 * constructs with the application before filling inherited fields. Both fields are null until
 * attach runs.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import com.cyritra.android.core.MGPAndroidApplication;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link RestUserDataProviderImpl}
 */
public final class RestUserDataProviderImpl$$InjectAdapter extends Binding<RestUserDataProviderImpl>
    implements Provider<RestUserDataProviderImpl>, MembersInjector<RestUserDataProviderImpl> {
  private Binding<MGPAndroidApplication> app;
  private Binding<RestClient> supertype;

  public RestUserDataProviderImpl$$InjectAdapter() {
    // The true flag marks the binding as singleton, in line with @Singleton on the class.
    super(
      "com.cyritra.android.core.dataprovider.remote.rest.RestUserDataProviderImpl",
      "members/com.cyritra.android.core.dataprovider.remote.rest.RestUserDataProviderImpl",
      true,
      RestUserDataProviderImpl.class);
  }


  @Override public void attach(Linker linker) {
    app = (Binding<MGPAndroidApplication>) linker.requestBinding(
        "com.cyritra.android.core.MGPAndroidApplication", RestUserDataProviderImpl.class,
        getClass().getClassLoader());
    // Requested by members key, so only RestClient's injectable fields are used and nothing
    // constructs a RestClient here.
    supertype = (Binding<RestClient>) linker.requestBinding(
        "members/com.cyritra.android.core.dataprovider.remote.rest.RestClient", RestUserDataProviderImpl.class,
        getClass().getClassLoader(), false, true);
  }


  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    getBindings.add(app);
    injectMembersBindings.add(supertype);
  }


  @Override public RestUserDataProviderImpl get() {
    // Construction must come first; injectMembers then sets fields on the already built object.
    RestUserDataProviderImpl result = new RestUserDataProviderImpl(app.get());
    injectMembers(result);
    return result;
  }


  @Override public void injectMembers(RestUserDataProviderImpl object) {
    supertype.injectMembers(object);
  }

}
