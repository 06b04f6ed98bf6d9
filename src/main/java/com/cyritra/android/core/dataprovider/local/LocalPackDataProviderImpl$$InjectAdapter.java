/*
 * Supplies LocalPackDataProviderImpl instances to Dagger's object graph. attach asks the linker
 * for the members binding of the DataProvider superclass, getDependencies reports that binding,
 * and get builds the object with its no-argument constructor and then hands it to injectMembers,
 * which delegates to that binding. attach must run before get or injectMembers, because supertype
 * stays null until then.
 */
package com.cyritra.android.core.dataprovider.local;

import com.cyritra.android.core.dataprovider.DataProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * InjectAdapter for LocalPackDataProviderImpl
 */
public final class LocalPackDataProviderImpl$$InjectAdapter extends Binding<LocalPackDataProviderImpl>
    implements Provider<LocalPackDataProviderImpl>, MembersInjector<LocalPackDataProviderImpl> {

  private Binding<DataProvider> supertype;

  public LocalPackDataProviderImpl$$InjectAdapter() {
    // The true flag makes the binding a singleton, matching the @Singleton on the class.
    super("com.cyritra.android.core.dataprovider.local.LocalPackDataProviderImpl", "members/com.cyritra.android.core.dataprovider.local.LocalPackDataProviderImpl", true, LocalPackDataProviderImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<DataProvider>) linker.requestBinding("members/com.cyritra.android.core.dataprovider.DataProvider", LocalPackDataProviderImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public LocalPackDataProviderImpl get() {
    LocalPackDataProviderImpl result = new LocalPackDataProviderImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocalPackDataProviderImpl object) {
    supertype.injectMembers(object);
  }

}
