/*
 * Background task that scales a picture into a thumbnail, uploads it through a freshly created
 * ImageRef, and stores that ImageRef on a local PackItem. doInBackground chains three steps
 * through callbacks: create the ImageRef, post the PNG bytes to its upload URL, then fetch the
 * ImageRef again and save it into the PackItem. The callbacks share state only through
 * errorMessage and theItem, and onPostExecute reads these to choose between the receiver's
 * onSuccess and onFailure.
 */
package com.cyritra.android.core.dataprovider.remote.async;

import android.graphics.Bitmap;
import android.util.Log;

import com.cyritra.android.core.ImageStorageHelper;
import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.ImageRef;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.packbuilder.activity.helper.ImageHelper;

public class AsyncPictureUploader extends MGPAsyncTask<Bitmap ,Void, Void> {
    private  static final String TAG = AsyncPictureUploader.class.getSimpleName();

    private String itemID;
    private DataReceiver<PackItem> receiver;
    /**
     * Set by whichever step fails; it stays null if doInBackground returns early, and the
     * receiver's onFailure then gets null.
     */
    private  String errorMessage = null;
    /**
     * Set only once the PackItem has been saved with its ImageRef; onPostExecute treats a non-null
     * value as success.
     */
    private  PackItem theItem = null;

    /**
     * These are the bounds passed to createScaledBitmapToMax for the thumbnail.
     */
    private static final int MAX_W = 200;
    private static final int MAX_H = 200;

    public AsyncPictureUploader(String packItemId, MGPContext context, DataReceiver<PackItem> dataReceiver) {
        super(context);
        this.receiver = dataReceiver;
        this.itemID = packItemId;
    }

    @Override
    protected Void doInBackground(Bitmap... bitmaps) {

        // A null item ID or an empty bitmap array ends the task with neither theItem nor
        // errorMessage set; when several bitmaps are passed, only the first one is used.
        if(itemID == null || bitmaps.length == 0){
            return null;
        }else{
            Log.d(TAG, "Uploading an image for PackItem [" + itemID + "].");
        }

        final Bitmap fullImage = bitmaps[0];
        final Bitmap thumbnail = ImageHelper.createScaledBitmapToMax(fullImage, MAX_W, MAX_H);

        remoteImageRefDataProvider.create(mContext, new DataReceiver<ImageRef>() {
            @Override
            public void onSuccess(ImageRef data) {
                if (data == null) {
                    Log.e(TAG, "Received null imageRef on create.");
                    errorMessage = "Could not upload image.";
                } else {
                    String uploadURL = data.getUploadURL();
                    if (uploadURL == null) {
                        Log.e(TAG, "Image ID [" + data.getID() + "] has a null upload URL");
                        errorMessage = "Could not upload image.";
                    } else {
                        Log.d(TAG, "Got an ImageUploader URL [" + uploadURL + "] for ImageRef [" + data.getID() + "]");
                        // Only the scaled thumbnail is compressed and posted, keyed by the
                        // ImageRef ID.
                        byte[] image = ImageHelper.compressToByteArray(thumbnail, Bitmap.CompressFormat.PNG, 50);
                        if (!ImageStorageHelper.Post(uploadURL, image, data.getID())) {
                            Log.e(TAG, "Failed to upload the image.");
                            errorMessage = "Failed to upload the image.";
                        } else {
                            // re-fetch the ImageRef so it carries its serve URL
                            remoteImageRefDataProvider.get(data.getID(), mContext, new DataReceiver<ImageRef>() {
                                @Override
                                public void onSuccess(ImageRef imageWithServe) {
                                    // The item is read again from local storage here rather than
                                    // passed in, so the save starts from its currently stored
                                    // state and adds the new thumbnail.
                                    PackItem packItem = localPackDataProvider.getPackItem(mContext, itemID);
                                    if (packItem == null) {
                                        Log.e(TAG, "Failed to get PackItem [" + itemID + "].");
                                        errorMessage = "Failed to get PackItem [" + itemID + "].";
                                    } else {
                                        Log.d(TAG, "Found PackItem [" + itemID + "] to store ImageRef.");
                                        packItem.setThumbnail(imageWithServe);
                                        // The returned item, not the edited copy, becomes theItem,
                                        // and a null return counts as a failed save.
                                        packItem = localPackDataProvider.updatePackItem(mContext, packItem);
                                        if (packItem == null) {
                                            Log.e(TAG, "Failed to save PackItem with ImageRef.");
                                            errorMessage = "Failed to upload the image.";
                                        } else {
                                            Log.d(TAG, "Stored PackItem [" + itemID + "] with ImageRef.");
                                            theItem = packItem;
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String message) {
                                    Log.e(TAG, "Failed to get ImageRef with serve URL.");
                                    errorMessage = "Failed up upload the image.";
                                }
                            });
                        }
                    }
                }
            }
        });
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Success depends only on theItem having been set by the time this runs; every other
        // outcome goes to onFailure with the last recorded message, which may be null.
        if (theItem != null) {
            receiver.onSuccess(theItem);
        } else {
            receiver.onFailure(errorMessage);
        }
    }
}
