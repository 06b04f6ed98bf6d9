/*
 * Uploads one image as a single-part multipart/form-data POST and reports whether the server
 * answered with a status below 400. Every error, from a malformed URL to a dropped connection, is
 * logged and returned as false instead of being thrown.
 */
package com.cyritra.android.core;

import android.util.Log;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends images to the upload URLs that the server hands out with each ImageRef.
 */
public class ImageStorageHelper {

	private static final String TAG = ImageStorageHelper.class.getSimpleName();
	/**
	 * Marks where the form part starts and ends; the opening delimiter and the closing one, which
	 * has trailing dashes, must both use this same string.
	 */
	private static final String BOUNDARY = "----MGPImageBoundary";

	/**
	 * Posts the image as the "file" part of a multipart form to the upload URL.
	 *
	 * @return true when the server took it
	 */
	public static boolean Post(String uploadURL, byte[] image, String id) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(uploadURL).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			out.writeBytes("--" + BOUNDARY + "\r\n");
			out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + id + ".png\"\r\n");
			out.writeBytes("Content-Type: image/png\r\n\r\n");
			out.write(image);
			out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
			out.close();
			int status = connection.getResponseCode();
			connection.disconnect();
			Log.d(TAG, "Upload of image [" + id + "] answered [" + status + "]");
			// Any status under 400 counts as taken, so a 3xx answer returns true just as 200 or
			// 201 do.
			return status < 400;
		} catch (Exception e) {
			Log.e(TAG, "Upload of image [" + id + "] failed: " + e.getMessage());
			return false;
		}
	}
}
