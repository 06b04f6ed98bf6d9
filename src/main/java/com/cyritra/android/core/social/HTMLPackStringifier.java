/*
 * Renders a pack's items as HTML for sharing: each item's name in bold, its description on the
 * next line when it is non-empty, and a blank line after each item. The footer is added by
 * PackStringifier.stringify.
 */
package com.cyritra.android.core.social;

import android.text.TextUtils;

import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;

public class HTMLPackStringifier extends PackStringifier {

	boolean hierarchical = false;
	public HTMLPackStringifier(boolean hierarchical){
		this.hierarchical = hierarchical;
	}
	
	public HTMLPackStringifier(){
		this(false);
	}
	
	@Override
	protected String process(Pack p) {
		// A null pack yields null, and a pack with no item list yields an empty string.
		String str = null == p ? null : "";
		if(p != null && p.getItems() != null){
			for(PackItem packItem : p.getItems()){
				// Names and descriptions are escaped, so their markup characters show as text.
				str += "<b>" +
						TextUtils.htmlEncode(String.valueOf(packItem.getName())) +
						"</b>";
				// Null and empty descriptions are both skipped, so no stray line break is added.
				if(packItem.getDescription() != null && ! packItem.getDescription().equals("")){
					str += "<br/>"
						+ TextUtils.htmlEncode(packItem.getDescription());
				}
				str += "<br/><br/>";
			}
		}
	    return str;
	}

	
}
