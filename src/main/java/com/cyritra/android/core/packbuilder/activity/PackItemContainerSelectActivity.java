/*
 * Pack item picker for choosing a container; it differs from its base only in how items are
 * loaded. It reads the pack's items from local data only, hands the list to setItems and calls
 * finishSetup. If loading fails, it clears the loading state, explains with a toast and closes.
 */
package com.cyritra.android.core.packbuilder.activity;

import android.util.Log;
import android.widget.Toast;

import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.AsyncPackPackItemFetcher;
import com.cyritra.android.core.dataprovider.async.config.LocalOnlyConfig;
import com.cyritra.android.core.dataprovider.entities.PackItem;

import java.util.List;

public class PackItemContainerSelectActivity extends PackItemSelectActivity 
{
    public static final String TAG = PackItemSelectActivity.class.getName();
	
    @Override
    protected void fetchPackItems()
    {
    	new AsyncPackPackItemFetcher(true, new LocalOnlyConfig(), getMGPContext(), new DataReceiver<List<PackItem>>() {

			@Override
			public void onSuccess(List<PackItem> packItems) {

                Log.d(TAG, "Setting a list of [" + packItems.size() + "] packs items");
                
                setItems(packItems);				
				finishSetup();				
			}

			@Override
			public void onFailure(String error) {
				
                setLoading(false);
                
                // The pack's items could not be fetched.
                Toast toast = Toast.makeText(mContext, "Failed to fetch Pack Items, the Pack may have been deleted.", Toast.LENGTH_LONG);
                toast.show();
                
                // Closes without setting a result here.
                finish();								
			}
    		
    	}).execute(getPackID());
    }
}
