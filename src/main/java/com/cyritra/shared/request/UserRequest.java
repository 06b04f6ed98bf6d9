package com.cyritra.shared.request;

import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.ServiceName;
import com.cyritra.shared.proxy.MGPUserProxy;

import java.util.List;

/**
 * User Request Factory Interface.
 * Defines and exposes server entry-points for working with Users.
 * 
 */
@ServiceName(value = "com.cyritra.server.services.rf.RFUserService",
		locator = "com.cyritra.server.services.rf.locator.GenericServiceLocator")
public interface UserRequest extends RequestContext {
	
	/**
	 * Also exposed on AppDataRequest; this one runs on RFUserService.
	 */
	Request<MGPUserProxy> getCurrentUser();
	
	/**
	 * Takes no arguments, so there is no paging or filtering here.
	 */
	Request<List<MGPUserProxy>> getUsers();
}
