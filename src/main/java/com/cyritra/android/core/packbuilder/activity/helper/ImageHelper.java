/*
 * Static helpers that shrink or grow a bitmap to fit a bounding box while keeping its aspect
 * ratio, and that encode a bitmap to bytes.
 */
package com.cyritra.android.core.packbuilder.activity.helper;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class ImageHelper {
	
	private static final String TAG = "ImageHelper";
	
	private ImageHelper() {}
	
	/**
	 * The side whose size-to-limit ratio is larger is set to its limit, and the other side follows
	 * the image ratio, truncated to int. Example: height 400 and width 200 into max 100x100 give
	 * ratios 4 and 2, so height becomes 100 and width 100 / 2 = 50. Images smaller than the box
	 * are scaled up to it.
	 */
	public static Bitmap createScaledBitmapToMax(Bitmap bmp, int maxH, int maxW) {
		double currentHeight = bmp.getHeight();
		double currentWidth = bmp.getWidth();
		double imageRatio = currentHeight / currentWidth;
		double currentHeightToMaxRatio =  currentHeight / maxH;
		double currentWidthToMaxRatio =  currentWidth / maxW;
		int finalHeight;
		int finalWidth;
		if(currentHeightToMaxRatio > currentWidthToMaxRatio) {
			finalHeight = maxH;
			finalWidth = (int)(maxH / imageRatio);
		} else {
			finalWidth = maxW;
			finalHeight = (int)(maxW * imageRatio);
		}
		
		// DEBUG OUTPUT.
		Log.d(TAG, "Max [" + maxH + ", " + maxW + "] | Orig [" + currentHeight + ", " + currentWidth + "] | Result [" + finalHeight + ", " + finalWidth + "]");
		
		return Bitmap.createScaledBitmap(bmp, finalWidth, finalHeight, true);
	}
	
	/**
	 * Compress bitmap image to a byte array
	 * @param image
	 * @return Image byte array
	 */
	public static byte[] compressToByteArray(Bitmap image, Bitmap.CompressFormat format, int quality ) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compress(format, quality, stream);
		return stream.toByteArray();
	}


}
