package com.cyritra.shared.request;

import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.ServiceName;

/**
 * Sync Request Factory Interface.
 * Defines and exposes server entry-points for Syncing entities.
 * 
 */
@ServiceName(value = "com.cyritra.server.services.rf.RFSyncService",
		locator = "com.cyritra.server.services.rf.locator.GenericServiceLocator")
public interface SyncRequest extends RequestContext {
}
