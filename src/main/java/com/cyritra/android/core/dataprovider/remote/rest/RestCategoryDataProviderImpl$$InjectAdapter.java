/*
 * Dagger binding that builds RestCategoryDataProviderImpl. attach looks up the application binding
 * and the RestClient members binding, and getDependencies reports them to the graph. get
 * constructs the provider from the application, then runs member injection through the RestClient
 * binding. attach must run before get or injectMembers, because both binding fields start out
 * null.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import com.cyritra.android.core.MGPAndroidApplication;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RestCategoryDataProviderImpl$$InjectAdapter extends Binding<RestCategoryDataProviderImpl>
        implements Provider<RestCategoryDataProviderImpl>, MembersInjector<RestCategoryDataProviderImpl> {
  private Binding<MGPAndroidApplication> app;
  private Binding<RestClient> supertype;

  public RestCategoryDataProviderImpl$$InjectAdapter() {
    // Registers the provide key and the members key for the class; the true flag marks the binding
    // as a singleton, matching @Singleton on the class.
    super("com.cyritra.android.core.dataprovider.remote.rest.RestCategoryDataProviderImpl", "members/com.cyritra.android.core.dataprovider.remote.rest.RestCategoryDataProviderImpl", true, RestCategoryDataProviderImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    app = (Binding<MGPAndroidApplication>)linker.requestBinding("com.cyritra.android.core.MGPAndroidApplication", RestCategoryDataProviderImpl.class, getClass().getClassLoader());
    // The supertype is requested under the RestClient members key, so injection declared on the
    // superclass is applied to the subclass instance.
    supertype = (Binding<RestClient>)linker.requestBinding("members/com.cyritra.android.core.dataprovider.remote.rest.RestClient", RestCategoryDataProviderImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(app);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RestCategoryDataProviderImpl get() {
    RestCategoryDataProviderImpl result = new RestCategoryDataProviderImpl(app.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RestCategoryDataProviderImpl object) {
    // Member injection is delegated to the RestClient binding that attach requested as the
    // supertype.
    supertype.injectMembers(object);
  }

}
