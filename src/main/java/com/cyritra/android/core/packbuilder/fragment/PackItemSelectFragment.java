/*
 * Shows the items of one Pack as a tree and lets the user act on them according to their rights.
 * Each start reads the pack ID and a local-mode flag from the arguments, loads the Pack, then
 * loads its items, then works out edit and owner rights for the current user. Those rights decide
 * whether item clicks and the context menu are active, whether checklist boxes show, and which
 * options-menu entries are visible. Menu and context actions start async tasks or other
 * activities. Their results come back through DataReceiver callbacks or onActivityResult, which
 * reload the items after a new item is saved or a picture is uploaded.
 */
package com.cyritra.android.core.packbuilder.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cyritra.android.core.R;
import com.cyritra.android.core.Util;
import com.cyritra.android.core.auth.PackPermissionsChecker;
import com.cyritra.android.core.common.fragment.TreeFragment;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.AsyncPackCopier;
import com.cyritra.android.core.dataprovider.async.AsyncPackFetcher;
import com.cyritra.android.core.dataprovider.async.AsyncPackPackItemFetcher;
import com.cyritra.android.core.dataprovider.async.config.AsyncPassthroughConfig;
import com.cyritra.android.core.dataprovider.async.config.DefaultConfig;
import com.cyritra.android.core.dataprovider.async.config.LocalOnlyConfig;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.local.async.AsyncPackItemDeleter;
import com.cyritra.android.core.dataprovider.local.async.ItemCheckAsyncTask;
import com.cyritra.android.core.dataprovider.local.async.PackChecklistEnableAsyncTask;
import com.cyritra.android.core.dataprovider.remote.async.AsyncPictureUploader;
import com.cyritra.android.core.dataprovider.remote.async.AsyncRemotePackThumber;
import com.cyritra.android.core.packbuilder.activity.AddEditPackActivity;
import com.cyritra.android.core.packbuilder.activity.AddEditPackItemActivity;
import com.cyritra.android.core.packbuilder.adapter.PackItemTreeViewGenerator;
import com.cyritra.android.core.social.HTMLPackStringifier;

import java.util.Comparator;
import java.util.List;

/**
 * Items are ordered by name and drawn by a PackItemTreeViewGenerator; the fragment is also its own
 * item-click listener, but only while the user may edit.
 */
public class PackItemSelectFragment extends TreeFragment<PackItem, PackItemTreeViewGenerator> 
		implements AdapterView.OnItemClickListener {
	
	private static final String TAG = PackItemSelectFragment.class.getSimpleName();
	/**
	 * navigateBack calls this without a null check, so the host must set it before the user can
	 * navigate back.
	 */
	private Listener listener;
	/**
	 * Null until AsyncPackFetcher returns a pack, and reset to null when there is no pack ID; the
	 * thumb and checklist tasks replace it with the pack they return.
	 */
	private Pack pack;
	private String packID;
	private MenuItem thumbItem;
	private MenuItem addItem;
	private MenuItem checklistModeItem;
	/**
	 * Read from the "LOCAL_MODE" argument in fetch and used to choose the item-loading config.
	 */
	private boolean localMode = false;
	/**
	 * canEdit and isOwner stay false until finishSetup runs, so editing, the context menu and the
	 * edit entries in the options menu stay off while loading.
	 */
	private boolean canEdit = false;
	private boolean isOwner = false;

	/**
	 * Distinct request codes, so onActivityResult can tell which started activity is returning.
	 */
	public static final int REQUEST_ITEM_PICTURE = 0;
	public static final int REQUEST_CODE_RENAME_COPIED_PACK = 1;
	public static final int REQUEST_CODE_NEW_ITEM = 2;
	public static final int REQUEST_EDIT_ITEM = 3;
	
	/**
	 * The last item list loaded, kept so onClickShare can attach it to the pack before building
	 * the shared text.
	 */
	private List<PackItem> items;
	
	public void setListener (Listener listener) {
		this.listener = listener;
	}

	@Override
	protected Comparator<PackItem> getComparator() {
		return PackItem.getNameComparator();
	}
	
	@Override
	protected PackItemTreeViewGenerator createViewGenerator() {
		return new PackItemTreeViewGenerator(getMGPActivity(), new PackItemTreeViewGenerator.Listener() {
			@Override
			public void onClickChecked(final int position, final PackItem item, boolean newValue) {
				// The row is marked pending before the task starts, and both callbacks clear the
				// mark and refresh the list, so the row leaves the pending state whether the save
				// succeeds or fails.
				getViewGenerator().checkChangePending(item.getID(), true);
				getAdapter().notifyDataSetChanged();
				ItemCheckAsyncTask task = new ItemCheckAsyncTask(getMGPActivity().getMGPContext(), new DataReceiver<Void>() {

					@Override
					public void onSuccess(Void arg) {
						getViewGenerator().checkChangePending(item.getID(), false);
						getAdapter().notifyDataSetChanged();
					}

					@Override
					public void onFailure(String message) {
						getViewGenerator().checkChangePending(item.getID(), false);
						getAdapter().notifyDataSetChanged();
					}

				}, newValue);
				// The new checked value goes to the task through its constructor; only the item is
				// passed to execute.
				task.execute(item);
			}
		}, new PackItemTreeViewGenerator.ViewConfigurator() {
			@Override
			public void setupView(PackItemTreeViewGenerator.ViewHolder viewHolder, View view, final PackItem item) {
				// Both branches set the count text and both visibilities, so a holder that earlier
				// showed another item's children is fully reset.
				if (hasChildren(item.getID())) {
					Log.d(TAG, "PackItem [" + item.getID() + "] has children, showing button.");
					viewHolder.showChildren.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							navigateDown(item.getID());
						}
					});
					viewHolder.childrenCount.setText(String.valueOf(getChildrenCount(item.getID())));
					viewHolder.childrenCount.setVisibility(Util.getVisible(true));
					viewHolder.showChildren.setVisibility(Util.getVisible(true));
				} else {
					Log.d(TAG, "PackItem [" + item.getID() + "] has no children.");
					viewHolder.childrenCount.setText("");
					viewHolder.childrenCount.setVisibility(Util.getVisible(false));
					viewHolder.showChildren.setVisibility(Util.getVisible(false));
				}
			}
		});
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d(TAG, "Attached");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Fetching on every start means the pack is reloaded whenever the user comes back from
		// another activity, such as the copy, edit or camera screens.
		fetch();
	}
	
	@Override
	public void fetch() {
		// The arguments bundle is required; a fragment created without one throws here.
		packID = getArguments().getString("packID");
		localMode = getArguments().getBoolean("LOCAL_MODE", false);
		if (localMode) {
			Log.d(TAG, "Args configured for local mode.");
		}
		// With no pack ID, pack becomes null and the menu is rebuilt, so onPrepareOptionsMenu
		// hides the thumb, add and checklist entries.
		if (packID == null) {
			Log.d(TAG, "PackID is null, clearing data.");
			pack = null;
			setItems(null);
			getMGPActivity().invalidateOptionsMenu();
		} else {
			// Every failure path below turns loading off. The success path leaves it on until
			// finishSetup has run after the items arrive.
			setLoading(true);
			AsyncPackFetcher task = new AsyncPackFetcher(getMGPActivity().getMGPContext(), new DataReceiver<Pack>() {

				@Override
				public void onSuccess(Pack pack) {
					if (pack == null) {
						Log.e(TAG, "Pack is null.");
						setLoading(false);
					} else {
						PackItemSelectFragment.this.pack = pack;
						// The title set here is cleared again in navigateBack.
						PackItemSelectFragment.this.getMGPActivity().getSupportActionBar().setTitle(pack.getName());
						fetchPackItems();
					}
				}

				@Override
				public void onFailure(String message) {
					setLoading(false);
				}
				
			});
			task.execute(packID);
		}
	}
	
	/**
	 * Loads the items of the current Pack, locally only when in local mode.
	 */
	@SuppressWarnings("unchecked")
	protected void fetchPackItems() {
		// Local mode restricts the item load to local data with LocalOnlyConfig; otherwise
		// DefaultConfig is used.
		AsyncPassthroughConfig connConfig = null;
		if (localMode) {
			connConfig = new LocalOnlyConfig();
		} else {
			connConfig = new DefaultConfig();
		}
		AsyncPackPackItemFetcher task = new AsyncPackPackItemFetcher(false, connConfig, getMGPActivity().getMGPContext(), new DataReceiver<List<PackItem>>(){

            @Override
            public void onSuccess(List<PackItem> items) {
                if (items != null) {
                    Log.d(TAG, "Setting a list of [" + items.size() + "] packs items");
                } else {
                    Log.d(TAG, "No items found.");
                }
                // A null list is passed through to setItems and stored as is. finishSetup then
                // relies on pack, which fetch set before calling this method.
                setItems(items);
                PackItemSelectFragment.this.items = items;
                finishSetup();
            }

            @Override
            public void onFailure(final String msg) {
                setLoading(false);
                Toast.makeText(getActivity(), "Failed to fetch Pack Items, the Pack may have been deleted.",  Toast.LENGTH_LONG).show();
            }

        });
		task.execute(packID);
	}
	
	/**
	 * Requires pack to be non-null, since pack.isChecklist() is called; it is reached only after
	 * fetch has stored a pack.
	 */
	public void finishSetup() {
		String userKey = getApp().getUserID();
		canEdit = PackPermissionsChecker.canEdit(userKey, pack);
		isOwner = PackPermissionsChecker.isOwner(userKey, pack);
		// Unregistering when the user cannot edit matters because registration lasts across
		// refetches, for example after a pack is reloaded with other rights.
		if (canEdit) {
			listView.setOnItemClickListener(this);
			registerForContextMenu(listView);
		} else {
			listView.setOnItemClickListener(null);
			unregisterForContextMenu(listView);
		}
		// Checkboxes show only when the pack is a checklist and the current user owns it; editors
		// who are not owners see no boxes.
		getViewGenerator().setChecklistEnabled(pack.isChecklist() && isOwner);
		invalidateOptionsMenu();
		setLoading(false);
		
	}
	
	@Override
	protected void navigateBack() {
		getMGPActivity().getSupportActionBar().setTitle("");
		listener.packItemNavigateBack();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.pb_packitemoptions, menu);
		thumbItem = menu.findItem(R.id.thumb);
		addItem = menu.findItem(R.id.add_item);
		checklistModeItem = menu.findItem(R.id.checklistMode);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Everything is hidden first and then shown case by case. For example, a non-owner who can
		// edit a thumbed pack sees the thumb with the highlighted icon, plus add and checklist.
		// Copy and share are not touched here.
		thumbItem.setVisible(false);
		addItem.setVisible(false);
		checklistModeItem.setVisible(false);
		if (pack != null){
			if (isOwner) {
				thumbItem.setVisible(false);
			} else {
				thumbItem.setVisible(true);
				if (pack.isThumbed()) {
					thumbItem.setIcon(R.drawable.thumb_highlight);
				} else {
					thumbItem.setIcon(R.drawable.thumb);
				}
			}
			addItem.setVisible(canEdit);
			checklistModeItem.setVisible(canEdit);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every entry this fragment handles; other entries go to the superclass.
		boolean result = false;
		if (item.getItemId() == R.id.thumb) {
			onClickThumb();
			result = true;
		} else if (item.getItemId() == R.id.copyPack) {
			onClickCopyPack();
			result = true;
		} else if (item.getItemId() == R.id.add_item) {
			onClickAdd();
			result = true;
		} else if (item.getItemId() == R.id.checklistMode) {
			onClickChecklist();
			result = true;
		} else if (item.getItemId() == R.id.share) {
			onClickShare();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	private void onClickThumb() {
		// The thumb item stays disabled while the request runs, to block a second toggle. It is
		// enabled again when the request ends.
		thumbItem.setEnabled(false);
		// The request asks for the opposite of the current state; for example, a thumbed pack
		// sends false. On success the returned pack replaces the field and the menu is rebuilt, so
		// the icon follows the new state.
		AsyncRemotePackThumber thumbFavorite = new AsyncRemotePackThumber(getMGPActivity().getMGPContext(), !pack.isThumbed(), new DataReceiver<Pack>() {
			@Override
			public void onSuccess(Pack pack) {
				updatePack(pack);
				thumbItem.setEnabled(true);
				getMGPActivity().invalidateOptionsMenu();
			}

			@Override
			public void onFailure(String message) {
				thumbItem.setEnabled(true);
			}});
		thumbFavorite.execute(pack);
	}
	
	private synchronized void updatePack(Pack pack) {
		this.pack = pack;
	}
	
	/**
	 * Called when the "copy" icon is clicked
	 */
	private void onClickCopyPack() {
		// Only the positive button starts the copy, using the ID of the pack on screen; either
		// button dismisses the dialog.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	dialog.dismiss();
		        	AsyncPackCopier copyPackTask = new AsyncPackCopier(getMGPActivity().getMGPContext(), new DataReceiver<Pack>() {
						@Override
						public void onSuccess(Pack newPack) {
							onCopySuccess(newPack);							
						}
		        	});
		            copyPackTask.execute(pack.getID());
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		        	dialog.dismiss();
		        	 break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(getMGPActivity());
		builder.setMessage(R.string.copyPackConfirmText).setNegativeButton(R.string.copyPackConfirmCancel, dialogClickListener)
		    .setPositiveButton(R.string.copyPackConfirmOK, dialogClickListener).show();
	}
	
	/**
	 * Receives the new Pack from the AsyncPackCopier and launches AddEditPackActivity
	 * to allow the user to modify the new Pack.
	 * @param newPack the copied Pack
	 */
	private void onCopySuccess(Pack newPack) {
		// A null result only logs; nothing is opened.
		if (newPack == null) {
			Log.e(TAG, "Pack is null in onCopySuccess.");
		} else {
            Intent intent = new Intent(getMGPActivity(), AddEditPackActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an AddEditPackActivity already on the back stack
            // instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("packID", newPack.getID()); 
            startActivityForResult(intent, REQUEST_CODE_RENAME_COPIED_PACK);
		}
	}
	
	private void onClickAdd() {
		Intent intent = new Intent(getActivity(), AddEditPackItemActivity.class);
		intent.putExtra("packID", pack.getID());
		// Sends an explicit null item ID, where editItem sends the ID of the item being edited.
		intent.putExtra("packItemID", (Long)null);
		startActivityForResult(intent, REQUEST_CODE_NEW_ITEM);
	}
	
	private void onClickChecklist() {
		// The new value is the opposite of the pack's stored flag; a non-checklist pack gives
		// true. The view and toast change at once, before the task saves it, and the returned pack
		// replaces the field only on success.
		boolean newEnabledValue = !pack.isChecklist() ? true : false;
		getViewGenerator().setChecklistEnabled(newEnabledValue);
		getAdapter().notifyDataSetChanged();
		if (newEnabledValue) {
			Toast.makeText(getMGPActivity(), "Checklist Mode Enabled for " + pack.getName(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getMGPActivity(), "Checklist Mode Disabled, Your Checks are Saved.", Toast.LENGTH_SHORT).show();
		}
		
		PackChecklistEnableAsyncTask task = new PackChecklistEnableAsyncTask(getMGPActivity().getMGPContext(), new PackChecklistEnableAsyncTask.Listener() {
			@Override
			public void packChecklistEnableSuccess(Pack resultPack) {
				pack = resultPack;
			}
		}, newEnabledValue);
		task.execute(pack);
	}
	
	private void onClickShare() {
		if (pack != null) {
			// Send the Pack, make sure the PackItems are loaded
			pack.setItems(items);
			
			// Create the intent
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Pack List: " + pack.getName());
			// HTMLPackStringifier builds HTML from the pack and its items, and Html.fromHtml turns
			// it into styled text for the share intent.
			sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(new HTMLPackStringifier(false).stringify(pack)));
			sendIntent.setType("text/html");
			startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.sharePackTo)));
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		android.view.MenuInflater inflater = getActivity().getMenuInflater();
		// The context menu is filled only for editors; finishSetup also stops registering the list
		// for editors who lose their rights.
		if (canEdit) {
			inflater.inflate(R.menu.pb_packitemcontext, menu);
		}
	}
	
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		boolean result = true;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// A position beyond the adapter's count returns true without doing anything; a null item
		// at a valid position returns false.
		if (info.position < getAdapter().getCount()) {
			PackItem packItem = getAdapter().getItem(info.position);
			if (packItem == null) {
				result = false;
			} else if (item.getItemId() == R.id.editPackItemMenuItem) {
				editItem(packItem.getID());
			} else if (item.getItemId() == R.id.deletePackItemMenuItem) {
				onClickDelete(packItem);
			} else if (item.getItemId() == R.id.addPackItemPictureMenuItem) {
				onClickPicture(packItem);
			} else {
				result = super.onContextItemSelected(item);
			}
		}
		return result;
	}
	
	/**
	 * Asks for confirmation, then deletes by item ID; the list changes only when the delete
	 * succeeds, through onDeleteSuccess.
	 */
	public void onClickDelete(final PackItem item) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	AsyncPackItemDeleter deleter = new AsyncPackItemDeleter(getMGPActivity().getMGPContext(),  new DataReceiver<Void>(){
		        		public void onSuccess(Void nothing) {
		        			onDeleteSuccess(item.getID());
		        		};});
					deleter.execute(item.getID());
		        	// The dialog closes right after the task starts, without waiting for the
		        	// delete to finish.
		        	dialog.dismiss();
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		        	dialog.dismiss();
		        	 break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Delete Pack Item?")
		    .setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
	}
	
	/**
	 * Removes the row by ID from the adapter and refreshes the list, without reloading from the
	 * data source.
	 */
	public void onDeleteSuccess(String id) {
		getAdapter().removeItem(id);
		getAdapter().notifyDataSetChanged();
	}
	
	public void onClickPicture(final PackItem item) {
		if (item != null) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The pack and item IDs are parked on the application object so onActivityResult can
			// still find them when the camera returns.
			getApp().PackIDForImage = pack.getID();
			getApp().PackItemIDForImage = item.getID();
			startActivityForResult(intent, REQUEST_ITEM_PICTURE);
		}
	}
	
	@Override
	public void selectItem(String itemID) {
		// Tapping an item opens the editor only for users who can edit; for others the tap does
		// nothing.
		if (canEdit) {
			editItem(itemID);
		}
	}
	
	protected void editItem(String itemID) {
		Intent intent = new Intent(getActivity(), AddEditPackItemActivity.class);
		intent.putExtra("packID", pack.getID());
		intent.putExtra("packItemID", itemID);
		// Opens AddEditPackItemActivity for the given item in the current pack; requires pack to
		// be loaded.
		startActivityForResult(intent, REQUEST_EDIT_ITEM);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			case REQUEST_ITEM_PICTURE:	
				if (resultCode == Activity.RESULT_OK) {
					// Both IDs are read and then cleared, so a later camera result cannot reuse
					// the IDs of an earlier request.
					String packID = getApp().PackIDForImage;
					getApp().PackIDForImage = null;
					String itemID = getApp().PackItemIDForImage;
					getApp().PackItemIDForImage = null;
					if (packID == null) {
						Log.e(TAG, "Cannot save an image with a null Pack ID");
					} else if (itemID == null) {
						Log.e(TAG, "Cannot save an image with a null Item ID");
					} else {
						// Without an output location, the camera returns a small bitmap in the
						// "data" extra, and that bitmap is what gets uploaded.
						Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
						if (thumbnail == null) {
							Log.e(TAG, "Received null thumbnail from camera.");
						} else {
					        uploadImage(thumbnail, itemID); 
						}
					}
			        
			    }
				break;
			case REQUEST_CODE_NEW_ITEM:
				if (resultCode == Activity.RESULT_OK) {
					// A saved new item triggers a reload of the items; a cancelled add leaves the
					// list as it is.
					fetchPackItems();
				}
				break;
		}
	}

	private void uploadImage(Bitmap thumbnail, String itemID) {
		// Shows a toast, uploads the bitmap for the item, reloads the items on success, and shows
		// the returned message on failure.
		Toast.makeText(getActivity(), getResources().getString(R.string.pictureUploading), Toast.LENGTH_LONG).show();
        AsyncPictureUploader uploader = new AsyncPictureUploader (itemID, getMGPActivity().getMGPContext(), new DataReceiver<PackItem>() {
			@Override
			public void onSuccess(PackItem item) {
				fetchPackItems();
			}

			@Override
			public void onFailure(String message) {
				Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
			}
        });
        uploader.execute(thumbnail);
	}
	
	/**
	 * Implemented by the host. packItemNavigateBack is called from navigateBack once the title has
	 * been cleared.
	 */
	public interface Listener {		
		public void packItemSelect(PackItem item);
		public void packItemNavigateBack();
	}
	
}
