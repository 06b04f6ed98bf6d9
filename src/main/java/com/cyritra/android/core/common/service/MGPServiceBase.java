/*
 * Base Android service that, in onCreate, extends the application's Dagger object graph with the
 * modules from getModules and injects the service from the result. The inject method then fills
 * other objects from that same per-service graph.
 */
package com.cyritra.android.core.common.service;

import android.app.Service;
import android.util.Log;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.common.injection.ServiceModule;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

public abstract class MGPServiceBase extends Service {
    private static final String TAG = MGPServiceBase.class.getSimpleName();

    private ObjectGraph serviceGraph;

    public MGPAndroidApplication getApp() {
        return (MGPAndroidApplication)getApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");

        serviceGraph = getApp().getApplicationGraph().plus(getModules().toArray());
        serviceGraph.inject(this);
    }

    protected List<Object> getModules() {
        return Arrays.<Object>asList(new ServiceModule(this));
    }

    /**
     * serviceGraph is only assigned in onCreate, so this must not be called before onCreate has
     * run.
     */
    public void inject(Object object) {
        serviceGraph.inject(object);
    }

}
