/*
 * Member injector that fills MGPActivityBase's @Inject fields from the object graph. attach asks
 * the linker for bindings to SharedPreferences, AuthDetails and the members of
 * SherlockFragmentActivity. getDependencies reports all three as member-injection dependencies.
 * injectMembers copies the provided values into the activity and then runs the superclass's member
 * injection. attach must run before injectMembers, because the bindings stay null until they are
 * linked.
 */
package com.cyritra.android.core.common.activity;

import android.content.SharedPreferences;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.cyritra.android.core.auth.AuthDetails;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members/com.cyritra.android.core.common.activity.MGPActivityBase.
 * 
 */
public final class MGPActivityBase$$InjectAdapter extends Binding<MGPActivityBase> implements MembersInjector<MGPActivityBase> {
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<AuthDetails> authDetails;
  /**
   * Covers the superclass's members, so fields declared higher in the hierarchy are injected too.
   */
  private Binding<SherlockFragmentActivity> supertype;

  public MGPActivityBase$$InjectAdapter() {
    super(null, "members/com.cyritra.android.core.common.activity.MGPActivityBase", false, MGPActivityBase.class);
  }

  /**
   * Links bindings used to implemented by an injector.
   *   
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", MGPActivityBase.class, getClass().getClassLoader());
    authDetails = (Binding<AuthDetails>) linker.requestBinding("com.cyritra.android.core.auth.AuthDetails", MGPActivityBase.class, getClass().getClassLoader());
    supertype = (Binding<SherlockFragmentActivity>) linker.requestBinding("members/com.actionbarsherlock.app.SherlockFragmentActivity", MGPActivityBase.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Specify the dependencies used for injecting.
   *   
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(authDetails);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects an Object
   * @param object The object in which to inject the members.
   */
  @Override public void injectMembers(MGPActivityBase object) {
    // Direct assignment works because the fields are protected and this class shares their
    // package.
    object.sharedPreferences = sharedPreferences.get();
    object.authDetails = authDetails.get();
    supertype.injectMembers(object);
  }

}
