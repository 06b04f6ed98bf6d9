/*
 * Activity whose content is built by a view generator. onCreate gets the generator from
 * setGenerator, uses createView as the content view, pushes the current item through updateView,
 * and then runs the setupView hook. Subclasses that change the item with setItem must call
 * updateFields again for the view to show it.
 */
package com.cyritra.android.core.common.activity;

import android.os.Bundle;
import android.util.Log;

import com.cyritra.android.core.common.viewgenerator.SingleViewGenerator;

public abstract class GeneratedViewActivity<ItemType, GeneratorType extends SingleViewGenerator<ItemType>> extends MGPActivityBase {
	private static final String TAG = GeneratedViewActivity.class.getSimpleName();
	
	private GeneratorType viewGenerator;
	private ItemType item;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    viewGenerator = setGenerator();
	    setContentView(viewGenerator.createView());
	    // Item is still null here unless setGenerator set it, so this first update logs a warning.
	    updateFields();
	    setupView();	    
	}
	
	protected abstract GeneratorType setGenerator();
	
	protected final GeneratorType getGenerator() {
		return this.viewGenerator;
	}
	
	protected void setupView() {
		
	}
	
	protected final ItemType getItem() {
		return item;
	}
	
	protected final void setItem(ItemType item) {
		this.item = item;
	}
	
	protected final void updateFields() {
		if (viewGenerator == null) {
			Log.e(TAG, "View generator is null, cannot update fields");
		} else {
			if (item == null) {
				Log.w(TAG, "Updating fields with null item.");
			} else {
				Log.d(TAG, "Updating fields.");
			}
			viewGenerator.updateView(item);
		}
	}
}
