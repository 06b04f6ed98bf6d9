/*
 * Fetches one image over HTTPS off the main thread, serving it from ImageCache when it is there
 * and caching a newly decoded one. doInBackground stores either the bitmap or an error message in
 * fields. onPostExecute, on the main thread, then passes the bitmap to the receiver's onSuccess or
 * the message to onFailure.
 */
package com.cyritra.android.core.packbuilder.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.cyritra.android.core.MGPHostnameVerifier;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.ImageCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class AsyncImageDownloader extends AsyncTask<URL, Void, Void> {
	
	public static final String TAG = "AsyncImageDownloader";
	
	private DataReceiver<Bitmap> listener;
	/**
	 * Stays null on success, so onFailure gets a message only after a failed fetch or decode.
	 */
	private String errorMessage = null;
	private Bitmap theImage = null;
	
	public AsyncImageDownloader(DataReceiver<Bitmap> listener) {
		super();
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(URL... urls) {
		// Exactly one URL is accepted; zero or several throw on the background thread.
		if(urls.length != 1) {
			throw new IllegalArgumentException("Only one URL can be given to AsyncImageDownloader.");
		}
		URL thumbURL = urls[0];
		
		// Check to see whether the image is already cached.
		Bitmap image = ImageCache.getImage(thumbURL);

		if(null == image) {
			try {
				// The URL must use https, since the connection is cast to HttpsURLConnection.
				HttpsURLConnection conn = (HttpsURLConnection) thumbURL.openConnection();
				conn.setHostnameVerifier(new MGPHostnameVerifier());
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				image = BitmapFactory.decodeStream(is);
				// decodeStream returns null when the bytes cannot be decoded as an image.
				if (image == null) {
					Log.e(TAG, "No thumbnail was available for URL [" + thumbURL + "]");
					errorMessage = "Failed to retrieve iamge.";
				} else {
					// Cache the retrieved image if the image isn't already cached.
					ImageCache.cache(thumbURL, image);
					
					Log.d(TAG, "Successfully downloaded image for URL [" + thumbURL + "]");
					theImage = image;
				}
			} catch (IOException e) {
				Log.e(TAG, "Failed to complete connection to get thumbnail: "+e.getMessage());
				errorMessage = "Failed to retrieve iamge.";
			}
		} else {
			theImage = image;
		}

		return null;
	}
	
	@Override
	protected void onPostExecute(Void arg) {
		// theImage is set only on success, so null here means the fetch failed.
		if (theImage != null) {
			listener.onSuccess(theImage);
		} else {
			listener.onFailure(errorMessage);
		}
	}
}
