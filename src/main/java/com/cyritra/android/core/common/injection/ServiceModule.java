/*
 * Lets a Dagger graph hand out the owning service as a Context marked @ForService; the instance
 * passed to the constructor is the one every injection from this module receives.
 */
package com.cyritra.android.core.common.injection;

import android.content.Context;

import com.cyritra.android.core.auth.AuthenticationService;
import com.cyritra.android.core.common.service.MGPServiceBase;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module for all services
 */
@dagger.Module(complete = false,
        library = true,
        injects = { MGPServiceBase.class, AuthenticationService.class })
public class ServiceModule {

    private final MGPServiceBase service;

    public ServiceModule(MGPServiceBase handle) {
        service = handle;
    }

    @Provides
    @Singleton
    @ForService
    Context provideServiceContext() {
        return service;
    }
}
