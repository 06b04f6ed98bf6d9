/*
 * Base for the REST data providers. The constructor builds one Jersey client with Jackson JSON
 * mapping and attaches a filter that adds the application's auth cookie to each request and clears
 * stored auth details when the server answers with a redirect. It then points webResource at the
 * server URL plus the subclass's relative path. Subclasses send their requests through
 * webResource, so every call passes through the filter.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import android.util.Log;

import com.cyritra.android.core.MGPAndroidApplication;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.ClientFilter;
import com.sun.jersey.api.json.JSONConfiguration;
import com.sun.jersey.spi.service.ServiceFinder;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

public abstract class RestClient {

	private static final String TAG = RestClient.class.getSimpleName();


	protected Client client;
	protected WebResource webResource;
	protected String authCookie;

	public RestClient(String url, final MGPAndroidApplication app) {
		Log.d(TAG, "Constructing REST client for relative path [" + url + "]");

		String baseURL = app.getServerProperties().getServerUrl();

		// Sets a process-wide Jersey service lookup; each construction sets it again before the
		// client is created.
		ServiceFinder.setIteratorProvider(new AndroidServiceIteratorProvider<Object>());

		ClientConfig clientConfig = new DefaultClientConfig();
		clientConfig.getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, Boolean.TRUE);
		clientConfig.getClasses().add(JacksonJsonProvider.class);

		client = Client.create(clientConfig);
		// Redirects are not followed, so a 302 reaches the filter below instead of being chased.
		client.setFollowRedirects(false);

		ClientFilter filter = new ClientFilter() {

			@Override
			public ClientResponse handle(ClientRequest cr) throws ClientHandlerException {

				// The cookie is read from the application on every request, so a login after
				// construction takes effect on the next call; authCookie only holds the latest
				// value read.
				authCookie = app.getAuthCookie();

				if (authCookie == null || authCookie.equals("")) {
					Log.e(TAG, "Auth cookie is null.");
				}
				else {
					List<Object> cookies = new ArrayList<Object>();
					cookies.add(authCookie);
					cr.getHeaders().put("Cookie", cookies);
				}

				ClientResponse clientResponse = null;
				try {
					clientResponse = getNext().handle(cr);
					// A 302 is treated as the server asking for login: auth details are cleared,
					// but the response is still returned to the caller.
					if (clientResponse.getStatus() == 302) {
						Log.d(TAG, "Server redirecting for authentication, expire current credentials.");
						app.getAuthDetails().clear();
					}

				}
				catch (UniformInterfaceException uie) {
					Log.e(TAG, "Exception while handling request: [" + uie.getMessage() + "]");
					// On this exception clientResponse stays null, and null is returned up the
					// filter chain.
					app.getAuthDetails().clear();
				}
				return clientResponse;
			}
        };
		// Required to intercept requests prior to sending and manipulate authentication details.
		client.addFilter(filter);

		// Plain concatenation: base B and path /rest/packs give B/rest/packs, so a trailing slash
		// on the base would produce a double slash.
		url = baseURL + url;
		Log.d(TAG, "Web resource url: [" + url + "]");
		this.webResource = client.resource(url);
	}

}
