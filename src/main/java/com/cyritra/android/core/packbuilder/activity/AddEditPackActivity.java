/*
 * Screen for creating a pack or editing an existing one, with edits made on a working copy held by
 * the base class. With no packID extra it starts from a new pack owned by the current user.
 * Otherwise it fetches the pack, then the pack's category if it has one, and every outcome of that
 * chain ends in finishSetup, which copies the loaded pack into the working item. Text and checkbox
 * listeners write straight into that copy, and category changes arrive through onActivityResult.
 * onClickDone compares the copy with originalPack to decide whether to save through
 * AsyncPackUpdater.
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

import com.cyritra.android.core.R;
import com.cyritra.android.core.category.activity.SelectCategoryActivity;
import com.cyritra.android.core.common.SimpleTextWatcher;
import com.cyritra.android.core.common.activity.GeneratedViewActivity;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.AsyncPackFetcher;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.local.async.AsyncCategoryFetcher;
import com.cyritra.android.core.dataprovider.local.async.AsyncPackUpdater;
import com.cyritra.android.core.packbuilder.adapter.PackEditViewGenerator;

import java.util.Date;

public class AddEditPackActivity extends GeneratedViewActivity<Pack, PackEditViewGenerator> {

	public static final String TAG = AddEditPackActivity.class.getName();
	/**
	 * Request code for the category picker, matched in onActivityResult.
	 */
	public static final int REQUEST_CHANGE_CATEGORY = 1;
	
	private String packID;
	/**
	 * The pack as loaded, with its category attached, kept apart from the working copy so
	 * onClickDone can detect edits; it stays null for a new pack or when the fetch finds nothing.
	 */
	private Pack originalPack;
	
	@Override
	protected PackEditViewGenerator setGenerator() {
		return new PackEditViewGenerator(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Will be set if editing an existing pack
		packID = getIntent().getStringExtra("packID");
		if (packID == null) {
			Log.d(TAG, "Pack ID is null, creating a new pack");
			Pack pack = new Pack();
			
			pack.setOwnerID(getApp().getUserID());
			setItem(pack);
			updateFields();
		} else {
			Log.d(TAG, "Pack ID is [" + packID + "], editing");
			// Loading stays on until finishSetup runs at the end of the fetch chain.
			setLoading(true);
			
			new AsyncPackFetcher(getMGPContext(), new DataReceiver<Pack>() {
				@Override
				public void onSuccess(Pack pack) {
					if (pack == null) {
						finishSetup();
						return;
					}

					Log.d(TAG, "Read pack id [" + pack.getID() + "]");
					originalPack = pack;
					// A pack without a category skips the second fetch and goes straight to setup.
					if (pack.getCategoryID() == null) {
						finishSetup();
						return;
					}
					new AsyncCategoryFetcher(getMGPContext(), new DataReceiver<Category>() {
						public void onSuccess(Category category) {
							if (category != null) {
								Log.d(TAG, "Found Category [" 
										+ category.getID() + "], setting it on the Pack.");
								// The category is set on originalPack, so it is already there when
								// finishSetup makes the working copy.
								originalPack.setCategory(category);
							}
							finishSetup();
						}
						@Override
						public void onFailure(String errorMsg) {
							finishSetup();
						}
					}).execute(pack.getCategoryID());
				}

				@Override
				public void onFailure(String errorMsg) {
					finishSetup();
				}
			}).execute(packID);
		}
	}
	
	@Override
	protected void setupView() {
		getGenerator().getNameEdit().addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(String s) {
				getItem().setName(s);
			}
		});

		getGenerator().getDescriptionEdit().addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(String s) {
				getItem().setDescription(s);
			}
		});
		
		getGenerator().getPublicCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The checkbox means public and the model stores private, so checked gives private
				// false and unchecked gives private true.
				getItem().setPrivate(!isChecked);
			}
		});		
	}
	
	private void finishSetup() {
		//originalPack could be null if the pack couldn't be found
		setItem(new Pack(originalPack));
		updateFields();
		setLoading(false);
	}
	
	public void onClickChangeCategory(View v) {
		Intent intent = new Intent(mContext, SelectCategoryActivity.class);
		startActivityForResult(intent, REQUEST_CHANGE_CATEGORY);
	}

	public void onClickClearCategory(View v) {
		onNewCategorySelected(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult.");
		switch (requestCode) {
		case REQUEST_CHANGE_CATEGORY:
			// A cancelled picker may return no Intent, so the early return keeps
			// data.getStringExtra from being called on it.
			if (resultCode != RESULT_OK) {
				return;
			} 
			String categoryID = data.getStringExtra("selectedID");
			Log.d(TAG, "Selected new Category [" + categoryID + "]");
			onNewCategorySelected(categoryID);
			break;
		default: 
			break;
		}
	}
	
	// Sets the given Category on the Pack; a null ID clears it
	private void onNewCategorySelected(final String categoryID) {
		setLoading(true);
		Log.d(TAG, "Retrieving Category [" + categoryID + "]");
		if (categoryID != null) {
			new AsyncCategoryFetcher(getMGPContext(), new DataReceiver<Category>() {
				@Override
				public void onSuccess(Category category) {
					if (category != null) {
						Log.d(TAG, "Retrieved Category [" + category.getID() + "].");
					} else {
						Log.d(TAG, "Retrieved null Category [" + categoryID + "]");
					}
					// A null category from the fetch also clears the pack's category.
					getItem().setCategory(category);
					updateFields();
					setLoading(false);
				}
				@Override
				public void onFailure(String errorMsg) {
					// On failure the current category is left as it was and only the loading state
					// is cleared.
					setLoading(false);
				}
			}).execute(categoryID);
		} else {
			getItem().setCategory(null);
			updateFields();
			setLoading(false);
		}
		
	}
	
	private void success(String pid) {
		Intent data = new Intent();
		data.putExtra("packID", pid);
		setResult(RESULT_OK, data);
		finish();
	}
	
	public void onClickDone(final View view) {
		
		view.setEnabled(false); //prevent repeated saves
		// If nothing changed, the screen finishes without saving and returns the same packID it
		// was opened with.
		if (getItem().equals(originalPack)) {
			Log.d(TAG, "No changes were made to Pack.");
			success(this.packID);
			return;
		}
		Log.d(TAG, "Changes detected, saving Pack.");
		String name = getItem().getName();
		// A missing or empty name keeps the screen open and re-enables Done so the user can
		// correct it.
		if (name == null || name.equals("")) {
			Toast toast = Toast.makeText(this, "Give you pack a name", Toast.LENGTH_LONG);
			toast.show();
			view.setEnabled(true);
			return;
		}
		
		// Flags the pack dirty and stamps the current modification time before the update runs.
		getItem().setDirty(true);
		getItem().setModified(new Date());
		
		new AsyncPackUpdater(getMGPContext(), new DataReceiver<Pack>() {
			@Override
			public void onSuccess(Pack resultPack) {
				// Reports the ID of the pack the updater returns rather than packID, which is null
				// when creating.
				success(resultPack.getID());
			}

			@Override
			public void onFailure(String errorMsg) {
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setTitle("Save Failed");
				alert.setMessage(R.string.addEditPackSaveFailed);
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener () {
					public void onClick(DialogInterface dialog, int whichButton) {
						view.setEnabled(true);//re-enable the Done button
						dialog.dismiss();
					}
				});
				alert.show();
			}
		}).execute(getItem());	
	}
	
	public void onClickCancel(View view) {
		Intent data = new Intent();
		// Cancel returns the packID the screen was opened with, which is null when creating.
		data.putExtra("packID", this.packID);
		setResult(RESULT_CANCELED, data);
		finish();
	}
	
}
