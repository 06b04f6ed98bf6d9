/*
 * Screen for creating or editing one Category, driven by the categoryID and categoryParentID
 * intent extras. onCreate either makes a new Category or loads an existing one, fetching its
 * parent as well, through AsyncCategoryFetcher calls chained in callbacks. Each path ends in
 * finishSetup, which sets the edited item and fills the fields. The name field and the parent
 * controls change the item directly, with parent picks going through SelectCategoryActivity and
 * onActivityResult. onClickDone saves through AsyncCategoryUpdater only when the item differs from
 * originalCategory, and returns the category ID as the activity result.
 */
package com.cyritra.android.core.category.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cyritra.android.core.R;
import com.cyritra.android.core.category.adapter.CategoryEditViewGenerator;
import com.cyritra.android.core.common.SimpleTextWatcher;
import com.cyritra.android.core.common.activity.GeneratedViewActivity;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.local.async.AsyncCategoryFetcher;
import com.cyritra.android.core.dataprovider.local.async.AsyncCategoryUpdater;

import java.util.Date;
import java.util.List;

public class AddEditCategoryActivity extends GeneratedViewActivity<Category, CategoryEditViewGenerator>{
    public static final String TAG = AddEditCategoryActivity.class.getSimpleName();

	private String categoryID;
	/**
	 * The category as loaded for editing; stays null when creating, and onClickDone compares the
	 * edited item against it.
	 */
	private Category originalCategory;
	private String categoryParentID;
	
	public static final int REQUEST_CHANGE_PARENT = 1;    

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no categoryID extra a new category is built; categoryParentID, if given, is fetched
        // first so the new category starts under that parent.
        categoryID = getIntent().getStringExtra("categoryID");
        categoryParentID = getIntent().getStringExtra("categoryParentID");
        if(categoryID==null) {
        	Log.d(TAG,"Category ID is null, creating a new Category");
            final Category newCategory = new Category();
        	if(categoryParentID!=null) {
        		Log.d(TAG,"Assigning parent ["+categoryParentID+"].");
    			AsyncCategoryFetcher parentLoader = new AsyncCategoryFetcher(
	    			getMGPContext(), 
	    			new DataReceiver<Category>(){
						@Override
    					public void onSuccess(Category parent) {
							newCategory.setParent(parent);
							finishSetup(newCategory);
    					}
						@Override
						public void onFailure(String msg) {
							// Any failed fetch during setup closes the screen rather than show a
							// half-built item.
							super.onFailure(msg);
							setLoading(false);
							finish();
						}
	    				
	    			}
    			);
    			parentLoader.execute(categoryParentID);
        	} else {
        		Log.d(TAG,"Parent ID is null, ignoring.");
        		finishSetup(newCategory);
        	}
		} else {
        	Log.d(TAG,"Category ID is ["+categoryID+"], editing");
        	setLoading(true);
        	
        	AsyncCategoryFetcher loader = new AsyncCategoryFetcher(
    			getMGPContext(), 
    			new DataReceiver<Category>(){
					@Override
					public void onSuccess(Category category) {

						originalCategory = category;
						
						// A loaded category with a parent ID needs a second fetch so the parent
						// object is attached before the fields are filled.
						if(originalCategory.getParentID()!=null){
				        	AsyncCategoryFetcher parentLoader = new AsyncCategoryFetcher(
				    			getMGPContext(), 
				    			new DataReceiver<Category>(){
									@Override
									public void onSuccess(Category parent) {
										originalCategory.setParent(parent);
										finishSetup(originalCategory);
									}
									@Override
									public void onFailure(String msg) {
										super.onFailure(msg);
										setLoading(false);
										finish();
									}
				    			}
				    		);
				        	parentLoader.execute(originalCategory.getParentID());
	            		} else {
	            			finishSetup(originalCategory);
	            		}
					}
					@Override
					public void onFailure(String msg) {
						super.onFailure(msg);
						setLoading(false);
						finish();
					}
    			}
    		);
        	loader.execute(categoryID);
		}
    }

	private void finishSetup(Category category) {
		// The item edited is a new Category constructed from the given one, while originalCategory
		// keeps referring to the loaded instance for the comparison in onClickDone.
		setItem(new Category(category));
		updateFields();
		setLoading(false);
	}
    
	protected CategoryEditViewGenerator setGenerator() {
		return new CategoryEditViewGenerator(this);
	}
    
	protected void setupView() {
    	// Each text change is written into the item, so the item tracks the typed name as it
    	// changes.
    	getGenerator().getName().addTextChangedListener(new SimpleTextWatcher(){
			@Override
			public void onTextChanged(String text) {
				getItem().setName(text);
			}
    	});
	}

	/**
	 * Returns RESULT_OK with the ID under the categoryID extra, the same key the intent supplied
	 * it under.
	 */
	private void success(final String categoryID) {
		Intent data = new Intent();
		data.putExtra("categoryID", categoryID);
        setResult(RESULT_OK, data);
        finish();
	}
    
    public void onClickDone(final View view) {
    	// Disabled to block a second tap while saving; the OK button of the failure dialog enables
    	// it again, and a successful save finishes the activity.
    	view.setEnabled(false);
    	// An unchanged item skips saving and returns categoryID as it came in.
    	if(getItem().equals(originalCategory)) {
    		Log.d(TAG,"No changes were made to Category.");
    		success(categoryID);
    	} else {
    		Log.d(TAG,"Changes detected, saving Category");
    		
    		// Marked dirty and stamped with the current time before it is saved.
    		getItem().setDirty(true);
    		getItem().setModified(new Date());
    		
    		AsyncCategoryUpdater saver = new AsyncCategoryUpdater(
	    		getMGPContext(),
	    		new AsyncCategoryUpdater.Listener(){
					@Override
					public void onSuccess(List<Category> data) {
						// Only a result of exactly one saved category finishes the screen,
						// returning that category's ID.
						if(data.size()==1) {
							success(data.get(0).getID());
						}
					}
					@Override
					public void onFailure() {
						// The dialog is built and shown through runOnUiThread so it is created on
						// the UI thread whichever thread delivers the failure.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
	    						AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

	    						alert.setTitle("Save Failed");
	    						alert.setMessage(R.string.addEditCategorySaveFailed);
	    						alert.setPositiveButton(
    								"OK",
    								new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int which) {
			    		    	    		view.setEnabled(true);
											dialog.dismiss();
										}
    								}
	    						);
	    						alert.show();
							}
						});
					}
	    		}
    		);
	    	saver.execute(getItem());    		
    	}
    }

	/**
	 * Cancel returns the incoming categoryID, null for a new category, with RESULT_CANCELED.
	 */
	public void onClickCancel(final View view) {
		Intent data = new Intent();
		data.putExtra("categoryID", categoryID);
        setResult(RESULT_CANCELED, data);
        finish();
    }

	public void onClickChangeParent(View v) {
        Intent intent = new Intent(mContext, SelectCategoryActivity.class);
    	this.startActivityForResult(intent,REQUEST_CHANGE_PARENT);
    }
    
    public void onClickClearParent(View v) {
    	onNewParentSelected(null);
    }    
   
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {     
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	Log.d(TAG, "onActivityResult.");
        
        switch (requestCode) {
	        case REQUEST_CHANGE_PARENT:
	            // Only an OK result changes the parent, taking the new ID from the picker's
	            // selectedID extra; a cancelled pick leaves the parent as it was.
	            if (resultCode == RESULT_OK) {
	            	String parentID = data.getStringExtra("selectedID");
	            	onNewParentSelected(parentID);
	            }
	            break;
        }
    }    
    
    /**
     * A null ID clears the parent at once; otherwise the parent is fetched, and on failure loading
     * stops with the previous parent kept.
     */
    private void onNewParentSelected(String parentID) {
    	setLoading(true);
    	if(parentID !=null) {
	    	AsyncCategoryFetcher parentLoader = new AsyncCategoryFetcher(
	    		getMGPContext(), 
	    		new DataReceiver<Category>(){
					@Override
					public void onSuccess(Category fetchedParent) {
						Log.d(TAG,"Retrieved the Parent Category.");
						getItem().setParent(fetchedParent);
				    	AddEditCategoryActivity.this.updateFields();
				    	AddEditCategoryActivity.this.setLoading(false);
					}
					@Override
					public void onFailure(String msg) {
						setLoading(false);
					}
	    		}
	    	);
	    	parentLoader.execute(parentID);
    	} else {
	    	getItem().setParent(null);
	    	AddEditCategoryActivity.this.updateFields();
	    	AddEditCategoryActivity.this.setLoading(false);
    	}
	}    
    
}
