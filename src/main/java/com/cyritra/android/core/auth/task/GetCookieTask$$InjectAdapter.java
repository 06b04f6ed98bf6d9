package com.cyritra.android.core.auth.task;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.common.async.DataRetriever;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of com.cyritra.android.core.auth.task.GetCookieTask
 */
public final class GetCookieTask$$InjectAdapter
  extends Binding<GetCookieTask>
  implements MembersInjector<GetCookieTask>
{
  private Binding<MGPAndroidApplication> app;
  private Binding<DataRetriever> supertype;

  public GetCookieTask$$InjectAdapter()
  {
    // The provide key is null because this adapter only injects members into an instance that
    // already exists; it never constructs one.
    super(null, "members/com.cyritra.android.core.auth.task.GetCookieTask", false, GetCookieTask.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  public void attach(Linker linker)
  {
    this.app = ((Binding<MGPAndroidApplication>)linker.requestBinding("com.cyritra.android.core.MGPAndroidApplication", GetCookieTask.class, getClass().getClassLoader()));
    // This binding injects DataRetriever's own @Inject members into the same object.
    this.supertype = ((Binding<DataRetriever>)linker.requestBinding("members/com.cyritra.android.core.common.async.DataRetriever", GetCookieTask.class, getClass().getClassLoader(), false, true));
  }

  /**
   * Add our dependencies to the list that must be attached/injected.
   */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Both bindings must be attached before injectMembers runs, since it calls get() and
    // injectMembers on them.
    injectMembersBindings.add(this.app);
    injectMembersBindings.add(this.supertype);
  }

  /**
   * Inject the field and the supertype's members.
   */
  public void injectMembers(GetCookieTask object)
  {
    // The subclass field is set first, then the supertype's members.
    object.app = this.app.get();
    this.supertype.injectMembers(object);
  }
}
