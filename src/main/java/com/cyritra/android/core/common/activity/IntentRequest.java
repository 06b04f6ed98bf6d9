/*
 * Request codes passed to startActivityForResult, distinct so results can be told apart.
 */
package com.cyritra.android.core.common.activity;

public class IntentRequest {
	public static final int REQUEST_AUTH = 1;
	public static final int REQUEST_NEW_PACK = 2;
}
