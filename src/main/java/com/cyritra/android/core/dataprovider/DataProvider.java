package com.cyritra.android.core.dataprovider;

/**
 * Model facade.
 */
public abstract class DataProvider {
}
