/*
 * Screen for creating a pack item or editing an existing one, chosen by whether the launching
 * intent carries a packItemID extra. For an edit, it loads the pack to check edit permission, then
 * the item, then the item's parent if it has one. Each fetch starts from the previous fetch's
 * success callback, and finishSetup then shows a copy of the item. Text fields and checkboxes
 * write straight into the working copy from getItem(), and the container can be changed through
 * PackItemContainerSelectActivity. Done compares the copy with the loaded original, saves through
 * AsyncPackItemUpdater only when they differ, and returns the item ID in the result intent.
 */
package com.cyritra.android.core.packbuilder.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.cyritra.android.core.AlertFactory;
import com.cyritra.android.core.R;
import com.cyritra.android.core.auth.PackPermissionsChecker;
import com.cyritra.android.core.common.SimpleTextWatcher;
import com.cyritra.android.core.common.activity.GeneratedViewActivity;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.AsyncPackFetcher;
import com.cyritra.android.core.dataprovider.async.AsyncPackItemFetcher;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.local.async.AsyncPackItemUpdater;
import com.cyritra.android.core.packbuilder.adapter.PackItemEditViewGenerator;

import java.util.Date;

public class AddEditPackItemActivity extends GeneratedViewActivity<PackItem,PackItemEditViewGenerator>
{   
    public static final String TAG = "AddEditPackItemActivity";
    
    /**
     * Held so the anonymous callbacks below can pass this activity as a context or run code on its
     * UI thread.
     */
    public MGPActivityBase mContext = this;

    /**
     * From the launching intent; packID is set on a new item and passed to the container picker.
     */
    private String packID;
    private String packItemID;
    // The PackItem as loaded, used to detect whether any changes were made.
    private PackItem originalPackItem;

    /**
     * Request code that onActivityResult matches to the container picker launched by
     * onClickChangeContainer.
     */
    private static final int REQUEST_CHANGE_PARENT = 1;

	@Override
    protected PackItemEditViewGenerator setGenerator() {
	    return new PackItemEditViewGenerator(this);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.packID = this.getIntent().getStringExtra("packID");
		this.packItemID = this.getIntent().getStringExtra("packItemID");
		// No item ID means create: the blank item, tied to packID, is shown at once with no
		// loading, and originalPackItem stays unset.
		if (packItemID == null)
        {
            Log.d(TAG, "PackItem ID is null, creating a new pack item");
            
            PackItem newItem = new PackItem();
            newItem.setPackID(packID);
			setItem(newItem);
			updateFields();
		}
		else
		{
            Log.d(TAG, "PackItem ID is [" + packItemID + "], editing");
        
            // Loading stays on until finishSetup or an error dialog ends the chain of fetches
            // below.
            setLoading(true);
            new AsyncPackFetcher(getMGPContext(), new DataReceiver<Pack>()
            {
				@Override
				public void onSuccess(Pack pack) {
					String userID = getApp().getUserID();
					// Permission is checked on the pack before the item is read; a user who cannot
					// edit is sent back with no message.
					if (!PackPermissionsChecker.canEdit(userID, pack))
					{
						Log.e(TAG, "User does not have permissions to edit pack.");
						finish();
						return;
					}
					
					new AsyncPackItemFetcher(getMGPContext(), new DataReceiver<PackItem>()
					{
						@Override
						public void onSuccess(PackItem packItem) {
							if (packItem == null)
							{
								finishSetup();
							}
							else
							{
								Log.d(TAG, "Read PackItem id [" + packItem.getID() + "]");
								// Kept as the baseline for change detection in onClickDone;
								// finishSetup puts a copy of it, not this object, into the form.
								originalPackItem = packItem;
								
								if (packItem.getParentID() == null)
								{
									finishSetup();
								}
								else
								{
									// There's a parent ID, go fetch the parent.
									new AsyncPackItemFetcher(getMGPContext(), new DataReceiver<PackItem>()
									{
										@Override
										public void onSuccess(PackItem parentItem) {
											if (parentItem != null)
											{
												Log.d(TAG, "Found parent PackItem [" + parentItem.getID() + "]");
												// The parent is attached to the original before
												// finishSetup copies it, so the copy is built from
												// an original that already has its parent.
												originalPackItem.setParent(parentItem);
											}
											
											finishSetup();
										}

										@Override
										public void onFailure(String error)
										{
											// As with a parent that cannot be found.
											finishSetup();
										}
									}).execute(packItem.getParentID());
								}								
							}
						}
						
						@Override
						public void onFailure(String error)
						{
						    // A failed item fetch shows an error and closes the screen when the
						    // alert's button is pressed.
						    AlertFactory.ShowSimpleAlert(mContext, R.string.error, R.string.addEditPackItemRetrieveFailed,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
						}
					}).execute(packItemID);
				}

				@Override
				public void onFailure(String error)
				{
				    // As when the item cannot be loaded.
				    AlertFactory.ShowSimpleAlert(mContext, R.string.error, R.string.addEditPackItemRetrieveFailed, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				            finish();
				        }
				    });
				}
            }).execute(packID);
		}
	}
	
	@Override
    protected void setupView()
    {
		// Each listener writes into the working copy on every change, so getItem() tracks the form
		// as the user types.
		getGenerator().getQuantityEdit().addTextChangedListener(new SimpleTextWatcher() {
			public void onTextChanged(String text)
			{
				// Empty, null or unparsable text gives 0: "12" sets 12, while "" or "12a" sets 0
				// because the parse exception is swallowed.
				int quantity = 0;
				if (text != null && !text.equals(""))
				{
					try {
						quantity = Integer.parseInt(text);
					} catch (Exception e) {}
				}

				getItem().setQuantity(quantity);
			}
		});
		getGenerator().getNameEdit().addTextChangedListener(new SimpleTextWatcher() 
		{
			public void onTextChanged(String text)
			{
				getItem().setName(text);
			}
		});
		getGenerator().getDescriptionEdit().addTextChangedListener(new SimpleTextWatcher() {
			public void onTextChanged(String text)
			{
				getItem().setDescription(text);
			}
		});
		getGenerator().getOptionalCheckbox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
               getItem().setOptional(isChecked);
            }
		});
		getGenerator().getContainerCheckbox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
               getItem().setContainer(isChecked);
            }
		});
    }
	
	/**
	 * Ends each edit load path of onCreate: it puts a copy into the form so edits don't touch
	 * originalPackItem, fills the fields, then clears the loading state.
	 */
	private void finishSetup()
	{
		// Make a clone of the item so that original remains unchanged.
		setItem(new PackItem(originalPackItem));
		updateFields();
		setLoading(false);
	}
	
	public void onClickChangeContainer(View button)
	{
		// The picker is asked to select a container from this pack; its choice comes back as the
		// selectedID extra handled in onActivityResult.
		Intent nextActivity = new Intent(this.mContext, PackItemContainerSelectActivity.class);
		nextActivity.putExtra("MODE", "MODE_SELECT_CONTAINER");
		nextActivity.putExtra("packID", this.packID);
        this.startActivityForResult(nextActivity, REQUEST_CHANGE_PARENT);
	}
	
	public void onClickClearContainer(View button)
	{
		// Passing null takes the clearing branch of onNewParentSelected, with no fetch.
		onNewParentSelected(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode)
		{
			case REQUEST_CHANGE_PARENT:
			{
				// A cancelled picker, or any result other than RESULT_OK, leaves the parent as it
				// was.
				if (resultCode == RESULT_OK) {
		            String parentID = data.getStringExtra("selectedID");
		            Log.d(TAG, "Selected new parent PackItem [" + parentID + "]");
		            onNewParentSelected(parentID);
		        }
			}
		}
	}
	
	/**
	 * Sets or clears the parent of the working copy. A non-null ID is first resolved to a full
	 * PackItem with a fetch, and a fetch that fails or finds nothing leaves the parent unchanged.
	 */
	private void onNewParentSelected(String packItemID)
	{
		setLoading(true);
		
		if (packItemID != null)
		{
			Log.d(TAG, "Retrieving parent PackItem [" + packItemID + "]");
			
			new AsyncPackItemFetcher(this.getMGPContext(), new DataReceiver<PackItem>() {
				@Override
                public void onSuccess(PackItem parentItem) {
					if (parentItem != null)
					{
						Log.d(TAG, "Retrieved parent PackItem [" + parentItem.getID() + "].");
						
						getItem().setParent(parentItem);
						updateFields();
					}
					
					setLoading(false);
                }
				
				@Override
				public void onFailure(String error)
				{
					// Unable to retrieve the parent item; just give up.
					
					setLoading(false);
				}
			}).execute(packItemID);			
		}
		else
		{
			getItem().setParent(null);
			updateFields();
			
			setLoading(false);
		}
	}

    /**
     * Disables the button at once to block repeat taps. It is enabled again only when the name
     * check fails or after the save-failure dialog is dismissed, since success finishes the
     * activity.
     */
    public synchronized void onClickDone(final View view)
    {
    	view.setEnabled(false);
    	
    	// When nothing changed, no save is done and the ID from the intent is returned as is.
    	if (getItem().equals(originalPackItem))
    	{
    		// Didn't make any changes!
    		Log.d(TAG, "No changes made to PackItem.");
    		success(packItemID);
    	}
    	else
    	{
    		Log.d(TAG, "Changes detected, saving PackItem.");
    		
    		String name = getItem().getName();
    		if (name == null || name.equals(""))
    	    {
    	      // Force the user to fill in a name.
    	      Toast toast = Toast.makeText(this, "Give your item a name", Toast.LENGTH_LONG);
    	      toast.show();
    	      view.setEnabled(true);
    	    }
    	    else
    	    {
                	// Marks the item as changed locally and stamps the modification time before it
                	// is handed to the updater.
                	getItem().setDirty(true);
            		getItem().setModified(new Date());
            		
            		new AsyncPackItemUpdater(getMGPContext(), new AsyncPackItemUpdater.Listener() {
            			@Override
            			public void onUpdateSuccess(final PackItem packItem)
            			{
            				AddEditPackItemActivity.this.success(packItem.getID());
            			}
            			
            			@Override
            			public void onUpdateFailure()
            			{
            				// Posted to the UI thread so the dialog is built there, whatever
            				// thread reports the failure.
            				mContext.runOnUiThread(new Runnable() {
            					public void run()
            					{
            			        	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            			        	builder.setTitle("Save Failed");
            			        	builder.setMessage(R.string.addEditPackItemSaveFailed);
            			        	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            							@Override
            							public void onClick(DialogInterface dialog, int which) {
            								view.setEnabled(true);
            								dialog.dismiss();
            								}
            							});
            			        	builder.show();
            					}
            				});
            				}
            		}).execute(getItem());
            	}
    		}
    	}

    private void success(String packItemID)
    {
		// Return the ID of the saved item to the calling activity.
		Intent data = new Intent();
		data.putExtra("packItemID", packItemID);
		setResult(RESULT_OK, data);
		finish();       
    }


    /**
     * Leaves without saving and without setting a result.
     */
    public void onClickCancel(View view)
    {
        finish();
    }
}
