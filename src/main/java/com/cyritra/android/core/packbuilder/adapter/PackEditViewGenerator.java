/*
 * Fills the single pack edit form from a Pack, or blanks it when given null. updateView looks up
 * the form's widgets on its first call and keeps them in a holder that the getters expose. The
 * getters therefore depend on updateView having run at least once.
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
import com.cyritra.android.core.dataprovider.entities.Pack;

public class PackEditViewGenerator extends SingleViewGenerator<Pack> {
	
	private static final String TAG = PackEditViewGenerator.class.getSimpleName();
	
	/**
	 * Null until the first updateView call, which the getters depend on.
	 */
	private ViewHolder holder;
	
	public PackEditViewGenerator(MGPActivityBase context) {
		super(context, R.layout.pb_addeditpack );
	}

	public EditText getNameEdit() {
		return holder.nameEdit;
	}
	
	public EditText getDescriptionEdit() {
		return holder.descriptionEdit;
	}
	
	public CheckBox getPublicCheckBox() {
		return holder.publicCheckbox;
	}
	
	@Override
	public void updateView(Pack pack) {
		
		// Widgets are looked up only once and reused on every later update.
		if(holder == null) {
			holder = new ViewHolder();
			
			holder.nameEdit = (EditText)getView().findViewById(R.id.nameEdit);
			holder.descriptionEdit = (EditText)getView().findViewById(R.id.descriptionEdit);
			holder.publicCheckbox = (CheckBox)getView().findViewById(R.id.publicCheckbox);
			holder.categoryNameText = (TextView)getView().findViewById(R.id.categoryName);
			holder.removeCategoryView = getView().findViewById(R.id.removeCategory);
		}
		
		if(pack != null) {
			Log.d(TAG, "Populating fields with Pack ["+pack.getID()+"]");
			holder.nameEdit.setText(pack.getName());
			holder.descriptionEdit.setText(pack.getDescription());
			// The checkbox means public, so it is checked when the pack is not private.
			holder.publicCheckbox.setChecked(!pack.isPrivate());
			// The remove-category control is shown only when a Category object is attached;
			// otherwise the name is blanked and the control hidden.
			if(pack.getCategory() != null) {
				Log.d(TAG, "Pack has a Category ["+pack.getCategory().getID()+"]");
				holder.categoryNameText.setText(pack.getCategory().getName());
				holder.removeCategoryView.setVisibility(View.VISIBLE);
			} else {
				Log.d(TAG, "Pack has no Category.");
				Log.d(TAG, "Pack CategoryID is ["+pack.getCategoryID()+"].");
				holder.categoryNameText.setText("");
				holder.removeCategoryView.setVisibility(View.GONE);
			}
		} else {
			Log.d(TAG, "Pack is null, clearing fields.");
			holder.nameEdit.setText("");
			holder.descriptionEdit.setText("");
			// A cleared form shows the public box unchecked, the same as a private pack.
			holder.publicCheckbox.setChecked(false);
			holder.categoryNameText.setText("");
			holder.removeCategoryView.setVisibility(View.GONE);
		}
	}
	
	private static final class ViewHolder {
		CheckBox publicCheckbox;
		EditText nameEdit;
		EditText descriptionEdit;
		TextView categoryNameText;
		View removeCategoryView;
		
	}
}
