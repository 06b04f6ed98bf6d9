/*
 * Registers ServiceModule's single @ForService Context binding with Dagger. It also lists
 * MGPServiceBase and AuthenticationService as the classes the module may inject. The nested
 * binding is a singleton library binding that forwards get() to provideServiceContext on the
 * module instance.
 */
package com.cyritra.android.core.common.injection;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;

import javax.inject.Provider;

public final class ServiceModule$$ModuleAdapter extends ModuleAdapter<ServiceModule> {
  private static final String[] INJECTS = { "members/com.cyritra.android.core.common.service.MGPServiceBase", "members/com.cyritra.android.core.auth.AuthenticationService" }; 
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ServiceModule$$ModuleAdapter() {
    super(INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public void getBindings(Map<String, Binding<?>> bindings) {
    // The key must match the "@qualifier()/type" form that an @ForService Context injection point
    // asks for; without the qualifier part it would collide with other Context bindings.
    bindings.put("@com.cyritra.android.core.common.injection.ForService()/android.content.Context", new ProvideServiceContextProvidesAdapter(module));
  }

  public static final class ProvideServiceContextProvidesAdapter extends Binding<Context>
      implements Provider<Context> {
    private final ServiceModule module;

    public ProvideServiceContextProvidesAdapter(ServiceModule module) {
      super("@com.cyritra.android.core.common.injection.ForService()/android.content.Context", null, true, "com.cyritra.android.core.common.injection.ServiceModule.provideServiceContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideServiceContext();
    }
  }
}
