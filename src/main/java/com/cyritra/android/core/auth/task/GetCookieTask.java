/*
 * Exchanges an account token for the server's session cookie. process builds its own Apache HTTP
 * client and sends one GET to the server's /_ah/login path carrying the token and a continue URL.
 * Redirect following is turned off, and the reply must be a 302. On that reply it looks in the
 * client's cookie store for the cookie named AUTH_COOKIE_NAME and hands name=value to setData; a
 * bad status, a missing cookie or any caught exception goes to setError instead. The injected app
 * field supplies the server URL and must be set before process runs.
 */
package com.cyritra.android.core.auth.task;

import android.os.ConditionVariable;
import android.util.Log;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.UiThreadChecker;
import com.cyritra.android.core.common.async.DataRetriever;
import com.cyritra.android.core.dataprovider.DataReceiver;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import javax.inject.Inject;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class GetCookieTask extends DataRetriever<Void,String> {

	/**
	 * Only a cookie with exactly this name, compared case-sensitively, becomes the task's result.
	 */
	public static final String AUTH_COOKIE_NAME = "SACSID";
	private static final String TAG = GetCookieTask.class.getSimpleName();

	@Inject
	MGPAndroidApplication app;
	
	private String token;
	/**
	 * Starts closed; process opens it in its finally block, so any thread waiting on it is
	 * released after success and after every caught failure alike.
	 */
	private ConditionVariable latch = new ConditionVariable(false);

	/**
	 * The base constructor runs before the null check, so a null token still reaches super before
	 * IllegalArgumentException is thrown.
	 */
	public GetCookieTask(String token, MGPContext mgpContext, DataReceiver<String> receiver) {
		super(mgpContext,receiver);
    	
    	this.token = token;
    	if(token==null)
    		throw new IllegalArgumentException("Token is required.");
	}	

	protected void process(Void... params) {
    	UiThreadChecker.check(TAG, "process");
		
		// Each call builds a fresh client with plain http on port 80 and https on port 443, the
		// latter using browser-compatible hostname checking.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();
        factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        // Register the SSL socket factory for port 443
        
        schemeRegistry.register( new Scheme("https", factory, 443));

        HttpParams clientParams = new BasicHttpParams();

        ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(clientParams, schemeRegistry);

        DefaultHttpClient http_client = new DefaultHttpClient(ccm, clientParams);
		
		try {
			Log.d(TAG,"Getting cookie for account.");

			URI u = new URI(app.getServerProperties().getServerUrl()+"/_ah/login?continue="+app.getServerProperties().getServerUrl()+"/&auth="+token);
			
			Log.d(TAG,"Using login URI.");
			HttpGet http_get = new HttpGet(u);

			HttpParams requestParams = new BasicHttpParams();
			HttpClientParams.setRedirecting(requestParams, false); // Don't follow redirects
			http_get.setParams(requestParams);

			HttpResponse response = http_client.execute(http_get);
			response.getHeaders("Set-Cookie");
			// Redirects are off, so the login reply itself must be the 302; the client's cookie
			// handling has already stored that reply's cookies, which the else branch then reads
			// from the cookie store.
			if (response.getStatusLine().getStatusCode() != 302) {
				// Response should be a redirect
				Log.e(TAG,"Failed to get Auth Cookie, status was ["+response.getStatusLine().getStatusCode()+"]");
				setError("Failed to get Auth Cookie, status was ["+response.getStatusLine().getStatusCode()+"]");
			} else {
				List<Cookie> cookies = http_client.getCookieStore().getCookies();
				
				// setData is called for every cookie with the matching name. If none matches,
				// setError reports it.
				for (Cookie c : cookies) {
					if (AUTH_COOKIE_NAME.equals(c.getName())) {
						Log.d(TAG,"Found the cookie.");
						// A cookie value of abc gives the result SACSID=abc, ready to send as a
						// Cookie header value.
						setData(AUTH_COOKIE_NAME+"="+c.getValue());
					}
				}
				if (getData() == null) {
					setError("No auth cookie was received.");
				}
			}
		} catch (ClientProtocolException e) {
			// Each failure is logged with its stack trace and reported through setError with the
			// exception's message.
			Log.w(TAG, "Got ClientProtocolException "+e);
			Log.w(TAG,Log.getStackTraceString(e));
			setError("Failed to get Auth Cookie: "+e.getMessage());
		} catch (IOException e) {
			Log.w(TAG, "Got IOException "+e);
			Log.w(TAG,Log.getStackTraceString(e));
			setError("Failed to get Auth Cookie: "+e.getMessage());
		} catch (URISyntaxException e) {
			Log.w(TAG, "Got URISyntaxException "+e);
			Log.w(TAG,Log.getStackTraceString(e));
			setError("Failed to get Auth Cookie: "+e.getMessage());
		} finally {
			http_client.getParams().setBooleanParameter("http.protocol.handle-redirects",true);
			latch.open();
		}		
	}
}
