/*
 * Empty Dagger module flagged as a library, contributing no bindings itself.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import dagger.Module;

@Module(
		library = true
)
public class RestClientModule {

}
