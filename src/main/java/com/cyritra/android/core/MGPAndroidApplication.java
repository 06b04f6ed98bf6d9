/*
 * Holds application-wide state: a Dagger object graph built in onCreate, the injected AuthDetails,
 * a lazily made ServerProperties, a Caches instance and the current DataSynchronizer. Account
 * questions such as offline mode, admin status, user and cookie are answered by delegating to
 * AuthDetails. Other components get their dependencies by calling inject, which works only after
 * onCreate has created the graph.
 */
package com.cyritra.android.core;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import com.cyritra.android.core.auth.AsyncAuthenticator;
import com.cyritra.android.core.auth.AuthDetails;
import com.cyritra.android.core.common.Caches;
import com.cyritra.android.core.common.injection.ApplicationModule;
import com.cyritra.android.core.dataprovider.entities.MGPUser;
import com.cyritra.android.core.dataprovider.sync.DataSynchronizer;
import com.cyritra.android.core.system.ServerProperties;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY")
@Singleton
public class MGPAndroidApplication extends Application {
	
	private static final String TAG = MGPAndroidApplication.class.getSimpleName();

	    /*
	     * Dagger's ObjectGraph, used here as a service locator for the application.
	     */
	    private ObjectGraph objectGraph;
	    
	    @Inject
	    protected AuthDetails authDetails;
	    // *But* we also use dagger injection to inject the AuthDetails into this Application.

	    private ServerProperties serverProperties;
	    
	    protected AsyncAuthenticator authenticator;

	    private DataSynchronizer dataSynchronizer = null;

	    private Caches caches = new Caches();
	    
	    public String PackIDForImage;
	    
	    public String PackItemIDForImage;
	    

	    @Override
	    public void onCreate() {
	    	  // ACRA is initialised first so that failures in the rest of startup, including graph
	    	  // creation, can be reported.
	    	  ACRA.init(this);
	    	    super.onCreate();
	        Log.d(TAG, "Creating initial object graph.");
	        // The graph must exist before this object is injected, because authDetails is set only
	        // by that injection; until then every AuthDetails-backed getter would fail on a null
	        // reference.
	        objectGraph = ObjectGraph.create(getModules().toArray());
	        // The application itself gets its members injected.
	        objectGraph.inject(this);
	        
	    }

	    /**
	     * Subclasses can override this to supply extra or different modules; the base list holds
	     * one ApplicationModule bound to this application.
	     */
	    protected List<Object> getModules() {
	        List<Object> result = new ArrayList<Object>();
	        result.add( new ApplicationModule( this ) );
	        return result;
	    }

	    public void inject(Object object) {
	        Log.d(TAG, "Injecting.");
	        objectGraph.inject(object);
	    }

	    public ObjectGraph getApplicationGraph() {
	        return objectGraph;
	    }

	    /**
	     * The first call constructs the ServerProperties with this application as context; later
	     * calls return that same instance.
	     */
	    public ServerProperties getServerProperties() {
	        if (this.serverProperties == null) {
	            Log.d(TAG, "Constructing new ServerProperties.");
	            this.serverProperties = new ServerProperties( this );
	        }
	        return serverProperties;
	    }

	    /**
	     * Rejects a new synchronizer while the stored one exists and has not reached FINISHED; a
	     * finished or absent one is simply replaced, and passing null clears it. synchronized
	     * keeps two callers from both passing the check.
	     */
	    public synchronized void setSyncInProgress(DataSynchronizer synchronizer) throws Exception {
	        if ( (this.dataSynchronizer != null) && (dataSynchronizer.getStatus() != AsyncTask.Status.FINISHED) ) {
	            throw new Exception("A data synchronizer already exists and is not Finished.");
	        }
	        this.dataSynchronizer = synchronizer;
	    }

	    public boolean isSyncInProgress() {
	        return ((dataSynchronizer != null) && (dataSynchronizer.getStatus() != AsyncTask.Status.FINISHED));
	    }

	    public boolean isOfflineMode() {
	        return getAuthDetails().isOfflineMode() ;
	    }

	    public void setOfflineMode(boolean offlineMode) {
	        getAuthDetails().setOfflineMode(offlineMode);
	    }

	    public boolean isAdmin() {
	        return getAuthDetails().isAdmin();
	    }

	    public MGPUser getMGPUser() {
	        return getAuthDetails().getUser();
	    }

	    public String getUserID() {
	        return getAuthDetails().getUserID();
	    }

	    public String getAccountName() {
	        return getAuthDetails().getAccountName();
	    }

	    public String getAuthCookie() {
	        return getAuthDetails().getCookie();
	    }

	    public Caches getCaches() {
	        return caches;
	    }

	    public AuthDetails getAuthDetails() {
	        return this.authDetails;
	    }

	    /**
	     * Reads the field directly rather than through getAuthDetails; authenticated means the
	     * details are not expired.
	     */
	    public boolean isAuthenticated() {
	        return ! authDetails.isExpired();
	    }
	
}
