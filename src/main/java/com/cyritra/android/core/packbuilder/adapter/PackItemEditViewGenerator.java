/*
 * Fills the single pack item edit form from a PackItem, or blanks it when given null. updateView
 * finds the widgets on its first call and caches them in a holder whose fields the getters return,
 * so each getter relies on updateView having run at least once. The parent name and
 * remove-container control are shown only when the item carries a loaded parent.
 */
package com.cyritra.android.core.packbuilder.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritra.android.core.R;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.common.viewgenerator.SingleViewGenerator;
import com.cyritra.android.core.dataprovider.entities.PackItem;

public class PackItemEditViewGenerator extends SingleViewGenerator<PackItem> {
	
	private static final String TAG = PackItemEditViewGenerator.class.getSimpleName();
	
	/**
	 * Null until the first updateView call, which the getters depend on.
	 */
	private ViewHolder holder;
	
	public PackItemEditViewGenerator(MGPActivityBase context) {
		super(context, R.layout.pb_addeditpackitem);
	}

	public EditText getNameEdit() {
		return holder.nameEdit;
	}
	
	public TextView parentView() {
		return holder.parentView;
	}
	
	public EditText getDescriptionEdit() {
		return holder.descriptionEdit;
	}
	
	public EditText getQuantityEdit() {
		return holder.quantityEdit;
	}
	
	public CheckBox getOptionalCheckbox() {
		return holder.optionalCheckbox;
	}
	
	public CheckBox getContainerCheckbox() {
		return holder.containerCheckbox;
	}
	
	@Override
	public void updateView(PackItem item) {
		
		// Widgets are looked up once; later calls reuse them.
		if(holder == null) {
			holder = new ViewHolder();
			
			holder.nameEdit = (EditText)getView().findViewById(R.id.nameEdit);
			holder.parentView = (TextView)getView().findViewById(R.id.parentNameView);
			holder.descriptionEdit = (EditText)getView().findViewById(R.id.descriptionEdit);
			holder.quantityEdit = (EditText)getView().findViewById(R.id.quantityEdit);
			holder.optionalCheckbox = (CheckBox)getView().findViewById(R.id.optionalCheckbox);
			holder.containerCheckbox = (CheckBox)getView().findViewById(R.id.containerCheckbox);
			holder.removeContainerView = getView().findViewById(R.id.removeParent);
		}
		
		if(item != null) {
			Log.d(TAG, "Populating fields with PackItem ["+item.getID()+"]");
			holder.nameEdit.setText(item.getName());
			holder.descriptionEdit.setText(item.getDescription());
			// The quantity is turned into text with String.valueOf so it can sit in the edit
			// field.
			holder.quantityEdit.setText(String.valueOf(item.getQuantity()));
			holder.optionalCheckbox.setChecked(item.isOptional());
			holder.containerCheckbox.setChecked(item.isContainer());
			// The parent name and remove-container control show only when both a parent ID and a
			// loaded parent object are present; an ID without the object leaves the parent blank
			// and hides the control.
			if(item.getParentID() != null && item.getParent() != null) {
				Log.d(TAG, "Item has a parent PackItem ["+item.getParentID()+"]");
				holder.parentView.setText(item.getParent().getName());
				holder.removeContainerView.setVisibility(View.VISIBLE);
			} else {
				holder.parentView.setText("");
				holder.removeContainerView.setVisibility(View.GONE);
			}
		} else {
			Log.d(TAG, "Pack is null, clearing fields.");
			holder.nameEdit.setText("");
			holder.descriptionEdit.setText("");
			// A missing item shows an empty quantity rather than a number.
			holder.quantityEdit.setText("");
			holder.optionalCheckbox.setChecked(false);
			holder.containerCheckbox.setChecked(false);
			holder.parentView.setText("");
			holder.removeContainerView.setVisibility(View.GONE);
		}
	}
	
	private static final class ViewHolder {
		CheckBox optionalCheckbox;
		CheckBox containerCheckbox;
		EditText nameEdit;
		EditText descriptionEdit;
		TextView parentView;
		EditText quantityEdit;
		View removeContainerView;
		
	}
}
