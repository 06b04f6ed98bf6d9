/*
 * Base for pack renderers: stringify appends a fixed bold HTML footer that links to the app after
 * whatever a subclass's process returns.
 */
package com.cyritra.android.core.social;

import com.cyritra.android.core.dataprovider.entities.Pack;

public abstract class PackStringifier {

	public PackStringifier(){
	}
	
	public String stringify(Pack p){
		String str = "";
		str += process(p);
		str += getFooter();
		return str;
	}
	
	private String getFooter(){
		String str = "";
		str += "<br/><br/>" 
			+ "<b>"
			+ "Created with <a href='https://store.example/app'>My Gear Pack</a>"
			+ "</b>";
		return str;
	}
	
	/**
	 * Should not include footer
	 */
	protected abstract String process(Pack p);
	
}
