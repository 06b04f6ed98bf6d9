/*
 * Builds its whole view as one new ListView on each onCreateView. Loading, menu invalidation and
 * access to the application all go through the host activity, which must be an MGPActivityBase for
 * those casts to succeed.
 */
package com.cyritra.android.core.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.common.activity.MGPActivityBase;

/**
 * Fragment base around a ListView that exists as soon as onCreateView has made it, so subclasses
 * can set its adapter and listeners there. Subclasses have options menus.
 */
public abstract class ListFragmentBase extends SherlockFragment {

	protected ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fresh list is made each time the view is created, so an adapter set on an earlier list
		// does not carry over. listView is null until the first call, so setListAdapter has to
		// wait until then.
		listView = new ListView(getActivity());
		listView.setId(android.R.id.list);
		return listView;
	}

	public ListView getListView() {
		return listView;
	}

	public void setListAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public MGPActivityBase getMGPActivity() {
		return (MGPActivityBase) getActivity();
	}

	public MGPAndroidApplication getApp() {
		return getMGPActivity().getApp();
	}

	public void setLoading(boolean loading) {
		getMGPActivity().setLoading(loading);
	}

	public void invalidateOptionsMenu() {
		getMGPActivity().invalidateOptionsMenu();
	}
}
