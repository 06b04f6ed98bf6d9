package com.cyritra.android.core.common;

/** Mime types. */
public class MimeType {

    /** Plain text. */
    public static final String TEXT_PLAIN = "text/plain";

    /** HTML. */
    public static final String TEXT_HTML = "text/html";
}
