package com.cyritra.android.mgp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
