/*
 * Main pack-building screen with two action-bar tabs, My Packs and Library, that switch a pack
 * list fragment between the user's own packs and a browsable library. Choosing a pack passes its
 * ID and the current local/library flag to a pack item list fragment through that fragment's
 * arguments. Choosing an item then opens AddEditPackItemActivity. A layout with
 * navigationContainer puts both lists side by side; otherwise the item list replaces the pack list
 * on the back stack. The options menu offers an account change and a background sync whose enabled
 * state follows authentication.
 */
package com.cyritra.android.core.packbuilder.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.MapBuilder;
import com.cyritra.android.core.AlertFactory;
import com.cyritra.android.core.R;
import com.cyritra.android.core.acctlist.AccountListActivity;
import com.cyritra.android.core.auth.AuthDetails;
import com.cyritra.android.core.common.activity.IntentRequest;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.sync.DataSynchronizer;
import com.cyritra.android.core.packbuilder.fragment.PackItemSelectFragment;
import com.cyritra.android.core.packbuilder.fragment.PackSelectFragment;

public class PackBuilderActivity extends MGPActivityBase implements PackSelectFragment.Listener, PackItemSelectFragment.Listener
{
    private static final String TAG = PackBuilderActivity.class.getSimpleName();
    private ActionBar.Tab myPacksTab;
    private ActionBar.Tab libraryTab;

    // The currently selected pack
    private Pack currentPack;

    private PackSelectFragment packSelectFragment;
	private PackItemSelectFragment packItemSelectFragment;
	
	// Arguments which will be passed to the fragments
	private Bundle packSelectArgs = new Bundle();
	private Bundle packItemSelectArgs = new Bundle();

	/**
	 * Set once in onCreate from the layout; decides whether the item list sits beside the pack
	 * list or is pushed over it.
	 */
	private boolean tabletMode = false;
	/**
	 * True on My Packs and false on Library; copied to the item fragment as LOCAL_MODE on every
	 * pack selection.
	 */
	private boolean localMode = false;

	private MenuItem syncItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No saved fragments are restored: the fragments below are made anew each time, with
		// their listeners.
		super.onCreate(null);

		Log.d(TAG, "onCreate");

		setContentView(R.layout.pb_packbuilder);

		// Setup the various fragments
		this.packSelectFragment = new PackSelectFragment();
		this.packSelectFragment.setListener(this);
		this.packSelectFragment.setArguments(packSelectArgs);
		this.packItemSelectFragment = new PackItemSelectFragment();
		this.packItemSelectFragment.setListener(this);
		this.packItemSelectFragment.setArguments(packItemSelectArgs);

		// Are we in tablet mode?
		if (findViewById(R.id.navigationContainer) != null)
		{
			this.tabletMode = true;
		}

		// If we're in tablet mode, we need to display both fragments,
		// otherwise just pack select.
		if (this.tabletMode)
		{
			// Tablet layout: the pack list goes in the navigation pane and the item list in the
			// content pane from the start.
			getFragmentTransaction().add(R.id.navigationContainer, packSelectFragment).commit();
			getFragmentTransaction().add(R.id.contentContainer, packItemSelectFragment).commit();
		}
		else
            getFragmentTransaction().add(R.id.contentContainer, packSelectFragment).commit();

		ActionBar actionBar = getSupportActionBar();

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Selecting My Packs switches to local mode, reloads the user's own packs and clears any
		// selected pack.
		this.myPacksTab = actionBar.newTab().setText("My Packs").setTabListener(new ActionBar.TabListener() {
            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {

            }
            
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
                getTracker().send(MapBuilder
                        .createEvent("ui_action",
                                     "tab_select",
                                     "tab_myPacks",
                                     null)
                        .build());
                localMode = true;
                packSelectFragment.setMode("MODE_MINE");
                packSelectFragment.fetchPacks();
                onSelectPack(null);
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {

            }
        });

		this.libraryTab = actionBar.newTab().setText("Library").setTabListener(new ActionBar.TabListener(){

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
			}

			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
	             getTracker().send(MapBuilder
	                        .createEvent("ui_action",     
	                               "tab_select",  
	                               "tab_library",            
	                               null)         
	                        .build());
            
			    localMode = false;
				// The selection is cleared even when the user is not signed in; in that case only
				// an alert is shown and the list is not refetched.
				onSelectPack(null);

				if (isAuthenticated())
				{
					packSelectFragment.setMode("MODE_BROWSE");
					packSelectFragment.fetchPacks();
				}
				else
				{
				    AlertFactory.ShowSimpleAlert(mContext, R.string.libraryTabClickAuthRequiredTitle, R.string.libraryTabClickAuthRequiredMessage, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {                          
                            dialog.dismiss();
                        }
                    });
				}													
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
			}
		});

		actionBar.addTab(myPacksTab);
		actionBar.addTab(libraryTab);

		// Selecting My Packs last, once both tabs are added, makes it the starting tab.
		actionBar.selectTab(myPacksTab);
	}

	@Override
	public void onResume() {
		super.onResume();

                // Check if this is not the actual app being built so we can tell test users
                // what app they are using
                if(!getApp().getServerProperties().getApplicationName().equals("cyritra"))
                {
                        // Shown whenever the server's application name is anything other than
                        // "cyritra".
                        Toast toast = Toast.makeText(this,getResources().getString(R.string.testBuild,getApp().getServerProperties().getApplicationName()), Toast.LENGTH_LONG);
			toast.show();
                }
		// Packs are reloaded on each resume only when signed in; signed-out users get the list
		// from onAuthenticated or onOffline below.
		if (isAuthenticated())
		    this.packSelectFragment.fetchPacks();
	}

	@Override
    public void onAuthenticated(AuthDetails authDetails) {
	    super.onAuthenticated(authDetails);

        this.packSelectFragment.fetchPacks();
    }

    @Override
    public void onOffline(AuthDetails authDetails) {
        super.onOffline(authDetails);
        
        this.packSelectFragment.fetchPacks();
    }

	@Override
	public void onSelectPack(Pack pack)
	{
		// Both tab listeners call this with null to clear the selection; currentPack is read later
		// by packItemSelect.
		this.currentPack = pack;

		Bundle args = this.packItemSelectFragment.getArguments();
		Log.d(TAG, "Putting localMode: [" + localMode + "]");
		// The arguments are updated before fetch or showFragment, so the item list has the new
		// pack ID and mode before it is fetched or shown.
		args.putBoolean("LOCAL_MODE", localMode);
		
		if (pack != null) 
		{
	        Log.d(TAG, "Selecting Pack [" + pack.getID() + "]");
			this.actionBar.setTitle(pack.getName());
            args.putString("packID", pack.getID());
		}
		else
		{
	        // A null packID is stored explicitly so an earlier pack is not left in the arguments.
	        args.putString("packID", null);
		}

        if (this.tabletMode)
        {
            if (this.packItemSelectFragment.isAdded())
            {
                this.packItemSelectFragment.fetch();
            }
            else
            {
                // showFragment returns at once in tablet mode, where onCreate already added this
                // fragment to the content pane.
                showFragment(this.packItemSelectFragment);
            }
        }
        else
        {

            // Not in tablet mode.
            if (this.packItemSelectFragment.isAdded())
            {
                // Refresh if a pack is selected, otherwise pop off the stack.
                if(pack != null)
                {
                    this.packItemSelectFragment.fetch();
                }
                else 
                {
                        // On a phone, clearing the selection, as on a tab switch, while the item
                        // list is showing pops it to return to the pack list; with no item list
                        // added and no pack, nothing happens.
                        getSupportFragmentManager().popBackStackImmediate();	                    
                }
            }
            else
            { 
                if (pack != null)
                {   
                    showFragment(this.packItemSelectFragment);
                }
            }
        }
	}

	/**
	 * Phone layout only: replaces whatever is in contentContainer and records the step on the back
	 * stack so Back returns to the pack list.
	 */
	private void showFragment(Fragment fragment)
	{
		if (this.tabletMode) return;

		FragmentTransaction transaction = getFragmentTransaction();

		transaction.replace(R.id.contentContainer, fragment);
		transaction.addToBackStack(null);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		transaction.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getSupportMenuInflater();
		menuInflater.inflate(R.menu.pb_packbuilderactions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		this.syncItem = menu.findItem(R.id.sync);
		// Sync can be chosen only when signed in; invalidateOptionsMenu in the sync callbacks
		// makes this run again.
		this.syncItem.setEnabled(isAuthenticated());

	    return super.onPrepareOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		// Only changeAccount and syncChanges are handled here; other items go to the base class.
		boolean handled = true;

		if (menuItem.getItemId() == R.id.changeAccount)
		{
			checkAccount();
		}
		else if (menuItem.getItemId() == R.id.syncChanges)
		{
			onClickSync();
		}
		else 
			handled = super.onOptionsItemSelected(menuItem);

		return handled;
	}

	private void checkAccount()
	{		
		Intent nextActivity = new Intent(this, AccountListActivity.class);
		// Opens the account list with the shared auth request code.
		this.startActivityForResult(nextActivity, IntentRequest.REQUEST_AUTH);
	}
	
	private void onClickSync()
	{
		Log.d(TAG, "Clicked sync.");
		
		// With no network, an alert is shown and no sync is started.
		if (!isNetworkAvailable())
		{
        	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        	
        	builder
        		.setMessage(R.string.syncNoNetwork)
        		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						}
					})
				.show();
		}
		else
		{
			doTheSync();
		}
	}
	
	private synchronized void doTheSync()
	{
		// Each callback refreshes the menu; start also tells the user that the sync continues in
		// the background, and failure shows an alert.
		new DataSynchronizer(this.getMGPContext(), new DataSynchronizer.Listener()
		{
			@Override
			public void onSyncStart()
			{
				Toast toast = Toast.makeText(mContext, getResources().getString(R.string.syncInBackground), Toast.LENGTH_LONG);      	
				toast.show();

				invalidateOptionsMenu();
			}
			
			@Override
			public void onSyncSuccess()
			{
				invalidateOptionsMenu();
			}
			
			@Override
			public void onSyncFailure()
			{
	        	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	        	
	        	builder
	        		.setMessage(R.string.syncFailure)
	        		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							}
						})
					.show();
				
				invalidateOptionsMenu();
			}
		}).execute();
	}
	
    @Override
    public void packItemSelect(PackItem packItem)
    {
		Intent nextActivity = new Intent(this.mContext, AddEditPackItemActivity.class);
        // Requires a selected pack: currentPack is dereferenced, so this relies on onSelectPack
        // having stored a non-null pack.
        nextActivity.putExtra("packID", this.currentPack.getID());
        nextActivity.putExtra("packItemID", packItem.getID());
        this.startActivity(nextActivity);
    }

    @Override
    public void packItemNavigateBack() {
        // In tablet mode both lists stay visible, so there is nothing to pop; on a phone the item
        // list is popped and the pack list reloaded.
        if (!this.tabletMode)
        {
            getSupportFragmentManager().popBackStackImmediate();            
            this.packSelectFragment.fetchPacks();
        }
        
    }
}
