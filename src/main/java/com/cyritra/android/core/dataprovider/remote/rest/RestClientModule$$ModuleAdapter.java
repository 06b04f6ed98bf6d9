/*
 * Adapter that lets Dagger create RestClientModule; it declares no injectable entry points, static
 * injections or includes, and marks the module as complete and as a library, matching its
 * annotation.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import dagger.internal.ModuleAdapter;

public final class RestClientModule$$ModuleAdapter extends ModuleAdapter<RestClientModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RestClientModule$$ModuleAdapter() {
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public RestClientModule newModule() {
    return new RestClientModule();
  }
}
