/*
 * Value proxy carrying application info, currently only the API version string, mapped by class
 * name through a locator.
 */
package com.cyritra.shared.proxy;

import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.google.web.bindery.requestfactory.shared.ValueProxy;

@ProxyForName(value = "com.cyritra.client.entities.AppInfo",
		locator = "com.cyritra.server.services.rf.locator.ValueLocator")
public interface AppInfoProxy extends ValueProxy {
	
	public String getApiVersion();
}
