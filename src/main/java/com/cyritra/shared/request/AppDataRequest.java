/*
 * Request context bound to the server's AppDataService through the generic service locator. It
 * offers two no-argument calls, one returning the current user and one returning the app info
 * value.
 */
package com.cyritra.shared.request;

import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.ServiceName;
import com.cyritra.shared.proxy.AppInfoProxy;
import com.cyritra.shared.proxy.MGPUserProxy;

@ServiceName(value = "com.cyritra.server.services.rf.AppDataService",
locator = "com.cyritra.server.services.rf.locator.GenericServiceLocator")
public interface AppDataRequest extends RequestContext {

	Request<MGPUserProxy> getCurrentUser();
	
	Request<AppInfoProxy> getAppInfo();
}
