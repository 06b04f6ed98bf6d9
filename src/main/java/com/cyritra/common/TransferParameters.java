/*
 * String keys for passing an image file and an image ID; the two differ in case.
 */
package com.cyritra.common;

public class TransferParameters {
    public static final String IMAGE_FILE = "imageFile";
    public static final String IMAGE_ID = "IMAGE_ID";
}
