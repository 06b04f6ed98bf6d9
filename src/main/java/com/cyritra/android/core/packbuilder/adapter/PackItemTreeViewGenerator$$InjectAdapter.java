/*
 * Injects the members of a PackItemTreeViewGenerator through Dagger. attach asks the linker for
 * the application binding and for the members binding of the ListItemViewGenerator superclass.
 * getDependencies reports both as members-injection dependencies. injectMembers sets the app field
 * and then lets the superclass binding fill the inherited fields. attach must run before
 * injectMembers, because both binding fields stay null until then.
 */
package com.cyritra.android.core.packbuilder.adapter;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.common.viewgenerator.ListItemViewGenerator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PackItemTreeViewGenerator$$InjectAdapter extends Binding<PackItemTreeViewGenerator>
    implements MembersInjector<PackItemTreeViewGenerator> {
  private Binding<MGPAndroidApplication> app;
  private Binding<ListItemViewGenerator> supertype;

  public PackItemTreeViewGenerator$$InjectAdapter() {
    // The provide key is null and the key carries the "members/" prefix, so this binding only
    // injects fields into existing instances and never constructs one.
    super(null, "members/com.cyritra.android.core.packbuilder.adapter.PackItemTreeViewGenerator",
        false, PackItemTreeViewGenerator.class);
  }

  @Override
  public void attach(Linker linker) {
    app = (Binding<MGPAndroidApplication>)linker.requestBinding("com.cyritra.android.core.MGPAndroidApplication",
        PackItemTreeViewGenerator.class, getClass().getClassLoader());
    supertype = (Binding<ListItemViewGenerator>)linker.requestBinding(
        "members/com.cyritra.android.core.common.viewgenerator.ListItemViewGenerator",
        PackItemTreeViewGenerator.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(app);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PackItemTreeViewGenerator object) {
    object.app = app.get();
    // The subclass field is set first, then the superclass binding fills the inherited @Inject
    // fields of the same object.
    supertype.injectMembers(object);
  }
}
