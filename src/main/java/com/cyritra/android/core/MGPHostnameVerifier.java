/*
 * Verifies HTTPS host names by delegating every check to the platform's default HttpsURLConnection
 * hostname verifier, adding no rules of its own.
 */
package com.cyritra.android.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MGPHostnameVerifier implements HostnameVerifier
{

	@Override
	public boolean verify(String hostname, SSLSession session)
	{
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
