/*
 * getListView is the single way in, and setListAdapter goes through it, so an adapter set when no
 * layout assigned listView still gets a list to attach to.
 */
package com.cyritra.android.core.common.activity;

import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * An MGPActivityBase around a ListView. Subclasses that set a layout assign listView from it;
 * otherwise a plain ListView becomes the whole content on first use.
 */
public abstract class MGPListActivityBase extends MGPActivityBase {

	protected ListView listView;

	public ListView getListView() {
		if (listView == null) {
			listView = new ListView(this);
			// Gives the fallback list the standard android.R.id.list ID.
			listView.setId(android.R.id.list);
			setContentView(listView);
		}
		return listView;
	}

	public void setListAdapter(ListAdapter adapter) {
		getListView().setAdapter(adapter);
	}
}
