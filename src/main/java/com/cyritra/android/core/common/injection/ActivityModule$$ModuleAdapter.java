/*
 * Makes ActivityModule usable by Dagger's object graph. The constructor declares which classes the
 * module may inject and sets the module's flags. getBindings then registers one provider binding
 * for each @Provides method, under that method's string key. Each nested binding holds the module
 * instance and forwards get() to the matching method, so the module must already hold its activity
 * when these keys are resolved. The key strings here must match the classes, qualifiers and types
 * declared on ActivityModule.
 */
package com.cyritra.android.core.common.injection;

import android.content.Context;

import com.cyritra.android.core.common.activity.MGPActivityBase;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;

import javax.inject.Provider;

public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Each entry is "members/" followed by a fully qualified class name, one for each class in
   * ActivityModule's injects list; these are the classes whose members the graph may fill from
   * this module.
   */
  private static final String[] INJECTS = { "members/com.cyritra.android.core.acctlist.AccountListActivity", "members/com.cyritra.android.core.packbuilder.activity.AddEditPackActivity", "members/com.cyritra.android.core.packbuilder.activity.AddEditPackItemActivity", "members/com.cyritra.android.core.packbuilder.activity.PackBuilderActivity", "members/com.cyritra.android.core.common.activity.MGPActivityBase", "members/com.cyritra.android.core.category.activity.SelectCategoryActivity", "members/com.cyritra.android.core.packbuilder.activity.PackItemContainerSelectActivity", "members/com.cyritra.android.core.packbuilder.fragment.PackSelectFragment", "members/com.cyritra.android.core.packbuilder.fragment.PackItemSelectFragment", "members/com.cyritra.android.core.common.viewgenerator.BaseViewGenerator", "members/com.cyritra.android.core.common.viewgenerator.ListItemViewGenerator", "members/com.cyritra.android.core.common.viewgenerator.SingleViewGenerator", "members/com.cyritra.android.core.packbuilder.adapter.LoadingItemViewGenerator", "members/com.cyritra.android.core.packbuilder.adapter.PackEditViewGenerator", "members/com.cyritra.android.core.packbuilder.adapter.PackItemEditViewGenerator", "members/com.cyritra.android.core.packbuilder.adapter.PackItemTreeViewGenerator", "members/com.cyritra.android.core.packbuilder.adapter.PackViewGenerator", "members/com.cyritra.android.core.category.adapter.CategoryTreeItemViewGenerator", "members/com.cyritra.android.core.category.activity.AddEditCategoryActivity", "members/com.cyritra.android.core.category.adapter.CategoryEditViewGenerator" }; 
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ActivityModule$$ModuleAdapter() {
    // complete false lets these bindings rely on keys supplied by other modules, and library true
    // keeps bindings that nothing uses from being reported as errors.
    super(INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public void getBindings(Map<String, Binding<?>> bindings) {
    // A qualified key has the form "@annotation()/type", so this Context is found only by
    // injection points marked @ForActivity and stays apart from any Context under @ForApplication
    // or @ForService.
    bindings.put("@com.cyritra.android.core.common.injection.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    bindings.put("com.cyritra.android.core.common.activity.MGPActivityBase", new ProvideActivityProvidesAdapter(module));
  }

  public static final class ProvideActivityContextProvidesAdapter extends Binding<Context>
      implements Provider<Context> {
    private final ActivityModule module;

    public ProvideActivityContextProvidesAdapter(ActivityModule module) {
      // The arguments are the provide key, no members key, singleton set to true, and the module
      // method named as the source of this binding.
      super("@com.cyritra.android.core.common.injection.ForActivity()/android.content.Context", null, true, "com.cyritra.android.core.common.injection.ActivityModule.provideActivityContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideActivityContext();
    }
  }

  public static final class ProvideActivityProvidesAdapter extends Binding<MGPActivityBase>
      implements Provider<MGPActivityBase> {
    private final ActivityModule module;

    public ProvideActivityProvidesAdapter(ActivityModule module) {
      super("com.cyritra.android.core.common.activity.MGPActivityBase", null, true, "com.cyritra.android.core.common.injection.ActivityModule.provideActivity()");
      this.module = module;
      setLibrary(true);
    }

    @Override public MGPActivityBase get() {
      return module.provideActivity();
    }
  }
}
