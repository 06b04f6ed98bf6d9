package com.cyritra.android.core;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
