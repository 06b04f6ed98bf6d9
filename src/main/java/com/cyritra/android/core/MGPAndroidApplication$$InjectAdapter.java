/*
 * Lets Dagger build and fill an MGPAndroidApplication: attach resolves the AuthDetails binding
 * through the linker, getDependencies reports it as a members dependency, and injectMembers copies
 * its value into the application's field. attach must run before get or injectMembers, since until
 * then the authDetails binding is null.
 */
package com.cyritra.android.core;

import com.cyritra.android.core.auth.AuthDetails;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MGPAndroidApplication$$InjectAdapter extends Binding<MGPAndroidApplication>
    implements Provider<MGPAndroidApplication>, MembersInjector<MGPAndroidApplication>
{
  private Binding<AuthDetails> authDetails;

  public MGPAndroidApplication$$InjectAdapter() {
    // The two keys name the type for provision and for members injection; true marks the binding
    // as a singleton.
    super(
        "com.cyritra.android.core.MGPAndroidApplication",
        "members/com.cyritra.android.core.MGPAndroidApplication",
        true,
        MGPAndroidApplication.class);
  }

  @Override public void attach(Linker linker) {
    authDetails = (Binding<AuthDetails>) linker.requestBinding(
        "com.cyritra.android.core.auth.AuthDetails", MGPAndroidApplication.class,
        getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(authDetails);
  }

  @Override public MGPAndroidApplication get() {
    MGPAndroidApplication result = new MGPAndroidApplication();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MGPAndroidApplication object) {
    object.authDetails = authDetails.get();
  }
}
