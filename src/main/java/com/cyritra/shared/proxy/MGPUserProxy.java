/*
 * Read-only entity proxy for a user: it declares getters for the admin flag and three string
 * values but no setters, so the client cannot change these properties.
 */
package com.cyritra.shared.proxy;

import com.google.web.bindery.requestfactory.shared.EntityProxy;
import com.google.web.bindery.requestfactory.shared.ProxyForName;

@ProxyForName(value = "com.cyritra.client.entities.MGPUser",
		locator = "com.cyritra.server.services.rf.locator.StringKeyedObjectifyLocator")
public interface MGPUserProxy extends EntityProxy {

	public boolean isAdmin();

	public String getID();

	public String getGUserID();
	
	public String getGNickname();
}
