/*
 * Dagger binding that supplies the singleton RestPackItemDataProviderImpl. attach looks up the
 * bindings for the application object and for RestClient's injectable members, and getDependencies
 * reports them to the graph. get builds the instance through its constructor and then injects the
 * superclass members. attach must run before get or injectMembers, since both fields stay null
 * until then.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import com.cyritra.android.core.MGPAndroidApplication;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link RestPackItemDataProviderImpl}
 */
public final class RestPackItemDataProviderImpl$$InjectAdapter extends Binding<RestPackItemDataProviderImpl>
    implements Provider<RestPackItemDataProviderImpl>, MembersInjector<RestPackItemDataProviderImpl> {
  private Binding<MGPAndroidApplication> app;
  private Binding<RestClient> supertype;

  public RestPackItemDataProviderImpl$$InjectAdapter() {
    // Provide key, members key, the singleton flag set to true to match the class's @Singleton,
    // and the class that requires the binding.
    super(
      "com.cyritra.android.core.dataprovider.remote.rest.RestPackItemDataProviderImpl",
      "members/com.cyritra.android.core.dataprovider.remote.rest.RestPackItemDataProviderImpl",
      true,
      RestPackItemDataProviderImpl.class);
  }


  @Override public void attach(Linker linker) {
    app = (Binding<MGPAndroidApplication>) linker.requestBinding(
        "com.cyritra.android.core.MGPAndroidApplication", RestPackItemDataProviderImpl.class,
        getClass().getClassLoader());
    supertype = (Binding<RestClient>) linker.requestBinding(
        "members/com.cyritra.android.core.dataprovider.remote.rest.RestClient", RestPackItemDataProviderImpl.class,
        getClass().getClassLoader(), false, true);
  }


  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    getBindings.add(app);
    // RestClient's binding is listed as members-only because it only fills inherited fields and
    // never constructs anything.
    injectMembersBindings.add(supertype);
  }


  @Override public RestPackItemDataProviderImpl get() {
    RestPackItemDataProviderImpl result = new RestPackItemDataProviderImpl(app.get());
    injectMembers(result);
    return result;
  }


  @Override public void injectMembers(RestPackItemDataProviderImpl object) {
    supertype.injectMembers(object);
  }

}
