/*
 * Base for the app's activities. onCreate extends the application graph into a per-activity graph,
 * injects preferences and auth details, and wraps each layout in a container holding an ad banner.
 * Each onStart starts and binds the AuthenticationService. When the connection arrives it
 * authenticates under the loading counter and then calls the onAuthenticated or onOffline hook. A
 * network receiver, registered once, forwards connectivity changes to overridable hooks until
 * onDestroy, and admin menu entries appear only for admin users.
 */
package com.cyritra.android.core.common.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.R;
import com.cyritra.android.core.auth.AuthDetails;
import com.cyritra.android.core.auth.AuthenticationListener;
import com.cyritra.android.core.auth.AuthenticationService;
import com.cyritra.android.core.common.MGPAds;
import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.NetworkChangeReceiver;
import com.cyritra.android.core.common.injection.ActivityModule;
import com.cyritra.android.core.packbuilder.activity.PackBuilderActivity;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

@SuppressWarnings("static-access")
public abstract class MGPActivityBase extends SherlockFragmentActivity implements LoadableActivity, AdActivity, ActivityAddons {

	private static final String TAG = MGPActivityBase.class.getSimpleName();
	
	/**
	 * Created at field initialisation, so its dialog controller already holds this activity; no
	 * dialog appears until setLoading(true) raises the count.
	 */
	protected ActivityHelper activityHelper = new ActivityHelper(this);
	protected ActionBar actionBar;
	/**
	 * Alias for this, used inside anonymous listeners where this would mean the listener.
	 */
	protected MGPActivityBase mContext = this;
	
	/**
	 * Filled by activityGraph.inject(this) in onCreate, so both fields are null before then.
	 */
	@Inject protected SharedPreferences sharedPreferences;
	@Inject protected AuthDetails authDetails;
	
	private ObjectGraph activityGraph;
	private AdView adView;
	private EasyTracker tracker;
	private AuthenticationService authenticationService;
	private ServiceConnection serviceConnection;
	
	protected void setNeedsAuthentication(boolean needsAuthentication) {
		this.needsAuthentication = needsAuthentication;
	}

	/**
	 * Read only when the service connection arrives after onStart, so subclasses should call
	 * setNeedsAuthentication in onCreate for it to take effect.
	 */
	protected boolean needsAuthentication = true;
	private MGPContext mgpContext;
	
	protected NetworkChangeReceiver networkReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    Log.d(TAG, "onCreate");
	    
	    tracker = EasyTracker.getInstance(this);
	    
	    // Adds the modules from getModules on top of the application graph, so activity bindings
	    // resolve alongside application ones; inject(this) then fills the @Inject fields.
	    activityGraph = getApp().getApplicationGraph().plus(getModules().toArray());
	    activityGraph.inject(this);
	    
	    mgpContext = new MGPContext(TAG, mContext, activityGraph);
	    
	    activityHelper.onCreate();
	    

	    actionBar = getSupportActionBar();
	    
	    actionBar.setDisplayShowTitleEnabled(false);
	}
	
	public MGPContext getMGPContext() {
		return this.mgpContext;
	}
	
	/**
	 * Arrays.asList gives a fixed-size list, so an override that adds modules must build its own
	 * list.
	 */
	protected List<Object> getModules() {
		return Arrays.asList((Object) new ActivityModule(this));
	}
	
	public ObjectGraph getGraph() {
		return activityGraph;
	}
	
	/**
	 * Works only between onCreate and onDestroy; outside that window activityGraph is null and
	 * this throws a NullPointerException.
	 */
	public void inject(Object object) {
		activityGraph.inject(object);
	}
	
	public MGPAndroidApplication getApp() {
		return (MGPAndroidApplication) getApplication();
	}
	
	/**
	 * The layout becomes a child of R.id.content inside baseactivitylayout, and adView is captured
	 * here; loadAd depends on it, so screens that show ads must set their content through this
	 * overload.
	 */
	@Override
	public void setContentView(int layoutResId) {

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		// container for the ad and content
		LinearLayout parent = (LinearLayout) inflater.inflate(R.layout.baseactivitylayout, null);
		adView = (AdView) parent.findViewById(R.id.adView);
	    
		// container for the activity's layout
		LinearLayout content_container = (LinearLayout) parent.findViewById(R.id.content);
		
		inflater.inflate(layoutResId, content_container, true);
		
	    setContentView(parent);
	}
	
	
	public EasyTracker getTracker() {
		return this.tracker;
	}
	
	/**
	 * startService keeps the service running apart from the binding, and BIND_AUTO_CREATE creates
	 * it if needed. On connection, setLoading(true) is matched by one setLoading(false) in each
	 * listener callback, which keeps the loading count balanced.
	 */
	private void initializeAuthenticationService() {
		Intent authServiceIntent = new Intent(this, AuthenticationService.class);
		this.startService(authServiceIntent);
		
		serviceConnection = new ServiceConnection() {
			public void onServiceConnected(ComponentName className, IBinder binder) {
				Log.d(TAG, "Connected to AuthenticationService.");
				authenticationService = ((AuthenticationService.AuthenticationBinder)binder).getService();
				
				if (needsAuthentication) {
					setLoading(true);
					authenticationService.authenticate(false, false, MGPActivityBase.this.mContext, new AuthenticationListener() {
				
						@Override
						public void onFailure(String message) {
							Toast.makeText(MGPActivityBase.this, "Authentication failed.", Toast.LENGTH_LONG).show();
							setLoading(false);
						}
						
						@Override
						public void onOffline(AuthDetails authDetails) {
							MGPActivityBase.this.onOffline(authDetails);
							setLoading(false);
						}
						
						@Override
						public void onSuccess(AuthDetails authDetails) {
							MGPActivityBase.this.onAuthenticated(authDetails);
							setLoading(false);
						}
					});
				}
			}
			
			public void onServiceDisconnected(ComponentName className) {
				Log.d(TAG, "Disconnected from AuthenticationService.");
				// Only the reference is cleared; serviceConnection stays set so
				// unbindAuthenticationService can still release the binding.
				authenticationService = null;
			}
		};
		
		Log.d(TAG, "Binding to AuthenticationService.");
		bindService(authServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public void onStart() {
		super.onStart();

		tracker.activityStart(this);
		
		// Each start also restarts the service, and authentication runs again on every new
		// connection while needsAuthentication is set.
		initializeAuthenticationService();
		
		// Registered once per activity instance and kept across stop and start; only onDestroy
		// unregisters it.
		if (networkReceiver == null) {
			networkReceiver = new NetworkChangeReceiver(getApp(), new NetworkChangeReceiver.Listener() {
			
				@Override
				public void onNetworkUnavailable() {
					mContext.onNetworkUnavailable();
				}
				
				@Override
				public void onNetworkAvailable() {
					mContext.onNetworkAvailable();
				}
			});
			
			this.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}
	
	@Override 
	public void onResume() {
		super.onResume();
		// Rechecks the loading count, so the dialog is shown again if loading is still pending
		// when the activity returns.
		activityHelper.onResume();
	}

	
	@Override
	public void onStop() {
		super.onStop();
		tracker.activityStop(this);
		// onStart binds again, so each start holds one binding only.
		unbindAuthenticationService();
	}
	
	@Override
	public void onDestroy() {
		activityGraph = null;
			
		super.onDestroy();	
		activityHelper.onDestroy();
		
		// cleanup NetworkChangeReceiver
		if (networkReceiver != null)  {
			this.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		
		// A binding made but not yet connected is released too.
		unbindAuthenticationService();
	}
	
	private void unbindAuthenticationService() {
		if (serviceConnection != null) {
			unbindService(serviceConnection);
			serviceConnection = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		activityHelper.onPause();
	}
	
	/**
	 * Instead of just a toast, this will reflect the loading state in Activity specific ways.
	 */
	public void setLoading(boolean loading) {
		// Calls are counted: two setLoading(true) calls need two setLoading(false) calls before
		// the dialog is dismissed.
		activityHelper.setLoading(loading);
	}
	
	@Override
	public boolean isLoading() {
		return activityHelper.isLoading();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.activitybaseactions, menu);
        return true;
    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs again after invalidateOptionsMenu, which onAuthenticated and onOffline call, so
		// admin visibility follows the application's current state; admin_auth keeps its inflated
		// enabled state.
		MenuItem admin = menu.findItem(R.id.admin);
		admin.setVisible(getApp().isAdmin());
		admin.setEnabled(getApp().isAdmin());
		
		MenuItem auth = menu.findItem(R.id.admin_auth);
		auth.setVisible(getApp().isAdmin());
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isOptionSelected = true;
		// FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing PackBuilderActivity
		// instead of stacking a new one; handled items return true and others go to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			Intent intent = new Intent(this, PackBuilderActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (item.getItemId() == R.id.admin) {
			onClickAdmin();
		} else if (item.getItemId() == R.id.admin_clearAuth) {
			onClickAdminClearAuth();
		} else if (item.getItemId() == R.id.admin_expireAuth) {
			onClickAdminExpireAuth();
		} else {
			isOptionSelected = super.onOptionsItemSelected(item);			
		}
		return isOptionSelected;
    }
	
	private void onClickAdmin() {
		if (!getApp().isAdmin()) {
		}

	}
	
	private void onClickAdminClearAuth() {
		// Acts on the application's AuthDetails from getApp, not on the injected authDetails
		// field.
		getApp().getAuthDetails().clear();
		Toast.makeText(mContext, "Auth Cleared.", Toast.LENGTH_LONG).show();
	}
	
	private void onClickAdminExpireAuth() {
		getApp().getAuthDetails().expire();
		Toast.makeText(mContext, "Auth Expired.", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public SharedPreferences getPrefs() {
		return sharedPreferences;
	}
	
	@Override
	public boolean isNetworkAvailable() {
		return true;
	}
	

	public void onNetworkAvailable() {
	}

	public void onNetworkUnavailable() {
	}
	
	public void onAuthenticated(AuthDetails authDetails) {
		Log.d(TAG, "Authenticated.");
		invalidateOptionsMenu();
	}
	
	public void onOffline(AuthDetails authDetails) {
		Log.d(TAG, "Working offline.");
		invalidateOptionsMenu();
	}
	
	/**
	 * Null until the service connects and again after a disconnect, so callers must check.
	 */
	public AuthenticationService getAuthenticationService() {
		return authenticationService;
	}
	
	@Override
	public boolean isAuthenticated() {
		return getApp().isAuthenticated();
	}

	@Override
	public void loadAd(Set<String> keywords) {
		// Admin users get no ad request; for others the MGPAds request is tagged with the keywords
		// and the banner is made visible, which needs adView from setContentView(int).
		if (!getApp().isAdmin()) {
			AdRequest adRequest = MGPAds.getAdRequest();
			adRequest.addKeywords(keywords);
			adView.loadAd(adRequest);
			adView.setVisibility(View.VISIBLE);
		}
	}
	
	public FragmentTransaction getFragmentTransaction() {
		// Returns a new, uncommitted transaction on each call; the caller adds operations and
		// commits it.
		return getSupportFragmentManager().beginTransaction();
	}
}
