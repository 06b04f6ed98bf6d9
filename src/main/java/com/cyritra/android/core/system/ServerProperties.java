package com.cyritra.android.core.system;

import android.content.res.AssetManager;
import android.util.Log;

import com.cyritra.android.core.MGPAndroidApplication;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the server settings read in the constructor; getServerUrl depends on two of them.
 */
public class ServerProperties {
	public static final String APP_PROD = "YOUR_PROD_APP_ID";
	public static final String APP_SANDBOX = "YOUR_SANDBOX_APP_ID";
	
	private static final String TAG = ServerProperties.class.getSimpleName();
	
	private MGPAndroidApplication app;
	
	private String applicationName;
	private String endpointVersionName;
	private boolean debug;
	
	public String getApplicationName() {
		return applicationName;
	}

	
	public String getEndpointVersionName() {
		return endpointVersionName;
	}


	public boolean isDebug() {
		return debug;
	}

	

	/**
	 * Reads the bundled server.properties asset once. If anything fails, the error is logged and
	 * the fields keep their defaults of null and false.
	 */
	public ServerProperties(MGPAndroidApplication app){
		Log.d(TAG, "Constructing system properties.");
		this.app = app;
		
		AssetManager assets = app.getAssets();
    	Properties properties = new Properties();
		try{
			Log.d(TAG, "Loading file.");
			String[] files;
			// The asset listing is read only to be logged, which helps show what the asset folder
			// holds when the file cannot be opened.
			files = assets.list("");
			Log.d(TAG, "Assets: [" + StringUtils.join(files) + "]");
			
    		InputStream is = assets.open("server.properties");
    		Log.d(TAG, "Loaded the file.");
			properties.load(is);
			is.close();
			Log.d(TAG, "Loaded properties from file.");
			
			applicationName = properties.getProperty("appengine.application.name");
			endpointVersionName = properties.getProperty("appengine.endpoint.version.name");
			// parseBoolean returns true only for "true" in any case, so a missing key gives false.
			debug = Boolean.parseBoolean(properties.getProperty("debug"));
			
			Log.d(TAG, "Successfully got system properties.");
		}catch (Exception e){
			Log.e(TAG, "Could not retrieve system properties: " + e.getMessage() + "|"  +e.getLocalizedMessage());
			
		}
	}

	public String getServerUrl() {
		// Joins the endpoint version name, "-dot-" and the application name under appspot.com over
		// https.
		return "https://" + endpointVersionName + "-dot-" + applicationName + ".appspot.com";
	}

	private static final String robotEmail = "robot@mail.example"; 
	private static final String automatedEmailRecipient = "recipient@mail.example";

	
	public static String getRobotEmail(){
		return robotEmail;
	}
	
	public static String getAutomatedEmailRecipient(){
		return automatedEmailRecipient;
	}
}
