package com.cyritra.android.core.common;

/** Defines the available OneShots */
public class OneShot {

    /** Show only on the first launch after installation. */
    public static final String START_WELCOME = "START_WELCOME";

    /** Show only on the first start of sync after installation. */
    public static final String START_SYNC_MESSAGE = "START_SYNC_MESSAGE";

    /** Show only on the first start of browse alert after installation. */
    public static final String BROWSE_ALERT_WELCOME = "BROWSE_ALERT_WELCOME";
}
