/*
 * Root RequestFactory interface for the client; each method returns a RequestContext for one
 * server service, whose calls are queued and fired together.
 */
package com.cyritra.shared;

import com.google.web.bindery.requestfactory.shared.RequestFactory;
import com.cyritra.shared.request.AppDataRequest;
import com.cyritra.shared.request.PackRequest;
import com.cyritra.shared.request.SyncRequest;
import com.cyritra.shared.request.UserRequest;

public interface MGPRequestFactory extends RequestFactory {

	PackRequest packRequest();
	UserRequest userRequest();
	SyncRequest syncRequest();
	AppDataRequest appDataRequest();
}
