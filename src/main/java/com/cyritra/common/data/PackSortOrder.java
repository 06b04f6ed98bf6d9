/*
 * Named string constants for sort orders, each equal to its own name.
 */
package com.cyritra.common.data;

public class PackSortOrder {
    public static final String NEWEST="NEWEST";
    public static final String OLDEST="OLDEST";
    public static final String NAME="NAME";
    public static final String THUMBS="THUMBS";
}
