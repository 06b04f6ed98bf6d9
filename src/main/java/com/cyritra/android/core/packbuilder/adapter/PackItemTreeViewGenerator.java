/*
 * Fills one list row per PackItem, inflating the row layout only when no view is recycled and
 * reusing the ViewHolder kept in the view's tag. The row shows the name with a quantity prefix,
 * the description, the optional and container markers, the checkbox and the needs-sync marker. It
 * then fills the thumbnail from ImageCache or an asynchronous download, and finally hands the row
 * to the ViewConfigurator, if one is set. Two pieces of shared state shape every bind:
 * checksPending, filled through checkChangePending, disables the checkbox of items whose ID maps
 * to true, and checklistEnabled decides whether the checkbox is visible at all. Checkbox changes
 * go to the Listener.
 */
package com.cyritra.android.core.packbuilder.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.R;
import com.cyritra.android.core.Util;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.common.viewgenerator.ListItemViewGenerator;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.ImageCache;
import com.cyritra.android.core.dataprovider.entities.PackItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PackItemTreeViewGenerator extends ListItemViewGenerator<PackItem> {

    /**
     * position is the position passed to getView; newValue is the checkbox state after the
     * change.
     */
    public interface Listener {
        void onClickChecked(int position, PackItem item, boolean newValue);
    }

    public interface ViewConfigurator {
        void setupView(ViewHolder holder, View v, PackItem item);
    }

    public class ViewHolder {
        public CheckBox checkedIndicator;
        public TextView name;
        public TextView description;
        public View optional;
        public View container;
        public ImageView needsSync;

        public ImageView thumbnail;
        public View imageProgressIndicator;

        public TextView childrenCount;
        public ImageView showChildren;
    }

    public static final String TAG = PackItemTreeViewGenerator.class.getName();

    @Inject MGPAndroidApplication app;

    private final Listener listener;

    /**
     * Maps an item ID to whether its check change is still pending. Entries are only overwritten
     * here, so storing false is what re-enables an item's checkbox.
     */
    private final Map<String, Boolean> checksPending = new HashMap<String, Boolean>();

    /**
     * Read on every getView call, so a change shows only when rows are bound again.
     */
    private boolean checklistEnabled = false;
    private ViewConfigurator viewConfigurator;

    public PackItemTreeViewGenerator(MGPActivityBase context, Listener listener, ViewConfigurator viewConfigurator) {
        super(context);
        this.listener = listener;
        this.viewConfigurator = viewConfigurator;
    }

    public boolean isChecklistEnabled() {
        return checklistEnabled;
    }

    public void setChecklistEnabled(boolean checklistEnabled) {
        this.checklistEnabled = checklistEnabled;
    }

    /**
     * Takes effect the next time the item's row is bound; it does not redraw anything itself.
     */
    public synchronized void checkChangePending(String id, boolean val) {
        checksPending.put(id, val);
    }

    @Override
    public View getView(final int position, View convertView, final PackItem packItem) {
        ViewHolder holder = null;

        // A non-null convertView is assumed to have been inflated here, with a ViewHolder in its
        // tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.pb_packitemselector, null);

            holder = new ViewHolder();
            holder.checkedIndicator = (CheckBox)convertView.findViewById(R.id.packItemCheck);

            holder.thumbnail = (ImageView)convertView.findViewById(R.id.packItemImage);

            holder.name = (TextView)convertView.findViewById(R.id.packItemTitle);
            holder.description = (TextView)convertView.findViewById(R.id.packItemDescription);
            holder.imageProgressIndicator = convertView.findViewById(R.id.imageProgressIndicator);

            holder.optional = convertView.findViewById(R.id.packItemOptional);
            holder.container = convertView.findViewById(R.id.packItemContainer);
            holder.needsSync = (ImageView)convertView.findViewById(R.id.needsSyncImage);

            holder.childrenCount = (TextView)convertView.findViewById(R.id.childrenCount);
            holder.showChildren = (ImageView)convertView.findViewById(R.id.showChildren);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Quantity 3 and name "Tent" give "3 x Tent"; a quantity of 1 or less shows only the name.
        if (packItem.getQuantity() > 1) {
            holder.name.setText(String.valueOf(packItem.getQuantity()) + " x " + packItem.getName());
        } else {
            holder.name.setText(packItem.getName());
        }

        holder.description.setText(packItem.getDescription());
        // The description must be non-null; an empty one hides the view.
        holder.description.setVisibility(Util.getVisible(packItem.getDescription().length() > 0));

        holder.optional.setVisibility(Util.getVisible(packItem.isOptional()));
        holder.container.setVisibility(Util.getVisible(packItem.isContainer()));

        // The old listener is removed before setChecked. Otherwise binding a recycled row would
        // report the new state to the listener of the item it showed before.
        holder.checkedIndicator.setOnCheckedChangeListener(null);
        holder.checkedIndicator.setChecked(packItem.isChecked());
        holder.checkedIndicator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              listener.onClickChecked(position, packItem, isChecked);
          }
        });

        // Items without a pending entry are treated as not pending
        boolean checkPending = false;
        try {
            // For an ID with no entry, get returns null and unboxing it throws
            // NullPointerException. The empty catch turns that into "not pending".
            checkPending = checksPending.get(packItem.getID());
        } catch (NullPointerException npe) {
        }

        if (checkPending) {
            holder.checkedIndicator.setEnabled(false);
        } else {
            holder.checkedIndicator.setEnabled(true);
        }

        // When the checklist is disabled, the checkbox is hidden whatever its pending state.
        holder.checkedIndicator.setVisibility(Util.getVisible(checklistEnabled));
        holder.needsSync.setVisibility(Util.getVisible(packItem.isDirty()));

        getAndSetImages(holder, packItem);

        // Runs last, so the configurator can override any visibility or text set above.
        if (viewConfigurator != null) {
            viewConfigurator.setupView(holder, convertView, packItem);
        }

        return convertView;
    }

    /**
     * Every call first clears the image, hides the thumbnail and progress views and drops the tag.
     * This keeps a recycled row from showing the image or the download of the item it held before.
     */
    private void getAndSetImages(ViewHolder holder, PackItem packItem) {
        final ImageView thumbView = holder.thumbnail;
        thumbView.setVisibility(View.GONE);

        final View imageProgress = holder.imageProgressIndicator;
        imageProgress.setVisibility(View.GONE);

        thumbView.setImageBitmap(null);
        // The URL of the download this row waits for, if any.
        thumbView.setTag(null);

        if (packItem.getThumbnailServeURL() != null) {
            Log.d(TAG, "Item has a thumbnail.");
            String strThumbURL = packItem.getThumbnailServeURL();

            if (strThumbURL == null) {
                Log.e(TAG, "Item ["+packItem.getID()+"] has thumbnail ref, but the serve URL is null.");
             
            } else {
                try {
                    // The serve URL is appended to the server's base URL string. A malformed
                    // result ends in the catch and leaves the thumbnail hidden.
                    final URL thumbURL = new URL(app.getServerProperties().getServerUrl() + strThumbURL);

                    // On a cache hit the bitmap is set at once. On a miss, the progress indicator
                    // appears and the download is started.
                    Bitmap image = ImageCache.getImage(thumbURL);
                    if (image == null) {
                        imageProgress.setVisibility(View.VISIBLE);
                        thumbView.setTag(thumbURL);

                        // A row recycled for another item meanwhile no longer waits for this URL.
                        AsyncImageDownloader dler = new AsyncImageDownloader(new DataReceiver<Bitmap> () {

                            public void onSuccess(Bitmap image) {
                                // The check compares references with ==, so any later bind, which
                                // sets null or a new URL object, makes this callback do nothing,
                                // even when the address is the same.
                                if (thumbView.getTag() == thumbURL) {
                                    thumbView.setImageBitmap(image);
                                    imageProgress.setVisibility(View.GONE);
                                }
                            }

                            // On failure, only the progress indicator is hidden. The thumbnail
                            // view stays visible with no bitmap.
                            public void onFailure(String message) {
                                if (thumbView.getTag() == thumbURL) {
                                    imageProgress.setVisibility(View.GONE);
                                }
                            }

                        });
                        dler.execute(thumbURL);

                    } else {
                        thumbView.setImageBitmap(image);
                    }
                    // The thumbnail view is made visible both on a cache hit and while a download
                    // is running.
                    thumbView.setVisibility(View.VISIBLE);

                } catch (MalformedURLException mue) {
                     Log.e(TAG, "The URL [" + strThumbURL + "] is invalid.");
                }
            }
        } else {
            Log.d(TAG, "Item does not have a thumbnail.");
        }
    }
}
