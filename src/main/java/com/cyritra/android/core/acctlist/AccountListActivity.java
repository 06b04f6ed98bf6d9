/*
 * Lets the user pick a Google account to sign in with and then authenticates it. onCreate lists
 * the device's Google accounts, offering the single one directly or, when there are none,
 * switching the app to offline mode and cancelling. Choosing an account goes through
 * processAccount, which resets stored auth details on an account change and calls the
 * authentication service; success, offline and failure all finish the activity, and failure also
 * enables offline mode. Leaving with Back while the details are expired enables offline mode as
 * well.
 */
package com.cyritra.android.core.acctlist;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cyritra.android.core.R;
import com.cyritra.android.core.auth.AuthDetails;
import com.cyritra.android.core.auth.AuthenticationListener;
import com.cyritra.android.core.common.activity.MGPListActivityBase;

public class AccountListActivity extends MGPListActivityBase implements AdapterView.OnItemClickListener  {
	private static final String TAG = AccountListActivity.class.getSimpleName();
	
	private AccountAdapter adapter;
	private Account[] accounts;
	private String accountName = "";
	protected AccountManager accountManager;
	protected Intent intent;
	
	/*
	 * We actually need to skip authentication in order to actually be able to authenticate.
	 */
	public AccountListActivity() {
		setNeedsAuthentication( false );
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	   
		actionBar.setTitle(getResources().getString(R.string.accountSelect));

		accountManager = AccountManager.get(getApplicationContext());
		// Only accounts of type com.google are listed, so the adapter and the later type check in
		// processAccount agree.
		accounts = accountManager.getAccountsByType("com.google");
		adapter = new AccountAdapter(this, accounts);
		setListAdapter(adapter);
		getListView().setOnItemClickListener(this);

		// With exactly one account the list still shows, but confirming the dialog processes
		// position 0 without a tap.
		if(accounts.length == 1) {
			// message
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Using Google Account");
			alert.setMessage("There is only one Google account on this device, it will be used to store your Gear Packs.");
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					processAccount( (Account) getListView().getItemAtPosition(0));
					
				}});
			
			alert.show();
		} 
		// Offline mode is switched on at once, not when OK is pressed; OK then reports
		// RESULT_CANCELED and closes the activity.
		if (accounts.length == 0) {
			/*
			 * Can't log in without a Google account, so set the user up for offline mode.
			 */
			getApp().setOfflineMode(true);
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("No Google Accounts Available.");
			alert.setMessage("A Google Account is required to work online.");
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					setResult(RESULT_CANCELED);
					finish();
					
				}});
			
			alert.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		setLoading(true);
		Account account = (Account) getListView().getItemAtPosition(position);
		processAccount(account);
		
	}

	/**
	 * Shows a failure dialog whose OK reports RESULT_CANCELED and closes the activity; it builds
	 * the dialog from the mContext field rather than from this.
	 */
	protected void failAuthentication()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this.mContext);
		alert.setTitle("Login Failed");
		alert.setMessage("Failed to login. Try again later.");
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				setResult(RESULT_CANCELED);
				finish();
				
			}});
		
		alert.show();		
	}
	
	private void processAccount(Account account) {
		/*
		 * We have selected our account; anything other than a Google account
		 * won't be processed.
		 */
		
		if( ! account.type.equals("com.google")) {
			Toast.makeText(this, "CyriTra currently only supports Google user accounts.", Toast.LENGTH_LONG).show();
			return;
		}
		
		setLoading(true);
		accountName = account.name;
		// On an account change the old details are expired, the user ID cleared and the new name
		// stored, so authentication runs fresh for the new account; picking the same account keeps
		// the current details.
		if ( ! accountName.equals(getApp().getAuthDetails().getAccountName())){
			// expire the existing details.
			Log.d(TAG, "Forcing expiration of auth details.");
			getApp().getAuthDetails().expire();
			getApp().getAuthDetails().setUserID(null);
			getApp().getAuthDetails().setAccountName(accountName);
		}
		notifyAccountUsage( accountName );
		// Every outcome finishes the activity; only failure first clears the loading state and
		// turns on offline mode.
		getAuthenticationService().authenticate(true, true, AccountListActivity.this, new AuthenticationListener() {

			@Override
			public void onSuccess(AuthDetails details)
			{
				// no problem, just finish.
				finish();
				
			}

			@Override
			public void onOffline(AuthDetails details)
			{
				finish();				
			}

			@Override
			public void onFailure(String message)
			{
				setLoading(false);
				Log.e(TAG, "Failed to authenticate.");
				Toast.makeText(mContext, "Failed to authenticate, enabling offline mode.", Toast.LENGTH_LONG).show();
				getApp().getAuthDetails().setOfflineMode( true );
				finish();

				
			}});
		
	}

	/**
	 * Called just before authentication starts; subclasses may override it to change the notice.
	 */
	protected void notifyAccountUsage(String accountName)
	{
		Toast.makeText(mContext, "Using Account " + accountName, Toast.LENGTH_LONG).show();
		
	}
	
	/**
	 * super.onBackPressed is not called; the activity always finishes here, and offline mode is
	 * set only if the details are still expired.
	 */
	@Override
	public void onBackPressed()  {
		/*
		 * If the authentication is still expired when leaving, fall back to offline mode.
		 */
		if ( getApp().getAuthDetails().isExpired()) {
			Toast.makeText(mContext, "Offline-Only Mode.", Toast.LENGTH_LONG).show();
			getApp().getAuthDetails().setOfflineMode( true );
		}
		finish();
	}
	


}
