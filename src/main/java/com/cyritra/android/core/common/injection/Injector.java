/*
 * Contract for injecting an object's members and for extending the object graph with further
 * modules.
 */
package com.cyritra.android.core.common.injection;

import dagger.ObjectGraph;

public interface Injector {

  void inject(Object object);

  ObjectGraph plus(Object... modules);

}
