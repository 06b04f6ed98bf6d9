/*
 * Adapts an array of device accounts to one-line rows that show each account's name.
 */
package com.cyritra.android.core.acctlist;

import android.accounts.Account;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Lists accounts by name; each row's item is the Account itself.
 */
public class AccountAdapter extends ArrayAdapter<Account> {

	/**
	 * The built-in simple_list_item_1 row is a single TextView, which the cast in getView relies
	 * on.
	 */
	public AccountAdapter(Context context, Account[] accounts) {
		super(context, android.R.layout.simple_list_item_1, accounts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass fills the row from the Account's toString, so the text is overwritten
		// here with just its name.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).name);
		return view;
	}
}
