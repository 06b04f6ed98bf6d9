/*
 * Obtains an auth token of type ah for one account from AccountManager in two rounds: the first
 * token is invalidated and a second is requested, and only that second token reaches the caller's
 * receiver. doInBackground checks the account, stores the AccountManager in manager and starts the
 * first round through buildToken. buildToken's callback reports a token or a failure to the
 * receiver it was given. A failure in either round goes straight to the caller's receiver and ends
 * the chain. When the authenticator returns an intent, that activity is started and no receiver is
 * called.
 */
package com.cyritra.android.core.auth.task;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.UiThreadChecker;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;

import java.io.IOException;

public class GetTokenTask extends MGPAsyncTask<Account,Void,Void> {

	private static final String TAG = GetTokenTask.class.getSimpleName();

	/**
	 * Taken from the activity and used only as the context for AccountManager.get.
	 */
	MGPAndroidApplication app;
	
	private MGPActivityBase activity;

	/**
	 * Set in doInBackground and read by buildToken and the nested callbacks, so buildToken works
	 * only after doInBackground has run.
	 */
	private AccountManager manager;

	/**
	 * The caller's receiver for the final outcome; buildToken's parameter of the same name shadows
	 * it inside that method.
	 */
	private DataReceiver<String> receiver;

	public GetTokenTask(MGPActivityBase activity, MGPContext mgpContext, DataReceiver<String> receiver) {
		super(mgpContext);
		this.app = activity.getApp();
		this.activity = activity;
		this.receiver = receiver;
	}

	@Override
	protected Void doInBackground(final Account... params) {
    	UiThreadChecker.check(TAG, "execute");

		// Exactly one non-null account is accepted; zero accounts, several, or a null entry throw
		// IllegalArgumentException.
		if(params.length!=1)
			throw new IllegalArgumentException("One Account required.");
		
		final Account account = params[0];
		if(account==null)
			throw new IllegalArgumentException("One Account required.");

	    manager = AccountManager.get(app);
	    
	    Log.d(TAG,"Retrieving token for account ["+account.name+"]");
	    
	    Log.d(TAG,"Building first token.");
	    buildToken(
    		account,
    		new DataReceiver<String>(){
    			@Override
    			public void onSuccess(String data) {
    				Log.d(TAG,"First token retrieved.");
    				// invalidate the token to make sure we have latest one
    				manager.invalidateAuthToken(account.type, data);
    				
    				Log.d(TAG,"Building second token.");
    				buildToken(
    				    account, 
    				    new DataReceiver<String>() {
			                @Override
			                public void onSuccess(String data) {
								Log.d(TAG,"Second token retrieved.");
								receiver.onSuccess(data);
								Log.d(TAG,"Opening latch.");
			                }
			                @Override
			                public void onFailure(String msg) {
			                	receiver.onFailure(msg);
			                	Log.d(TAG,"Failed to get second token, opening latch.");
			                }
			            }
			        );
    			}
    			@Override
    			public void onFailure(String msg) {
    				receiver.onFailure(msg);
    				Log.d(TAG,"Failed to get first token, opening latch.");
    			}
    		}
        );
	    
	    // getAuthToken does not block here, so this line is reached before either token arrives;
	    // the outcome comes only through the receiver.
	    Log.d(TAG,"Done with process");
		return null;
	}
	
    protected void buildToken(final Account account, final DataReceiver<String> receiver) {
    	Log.d(TAG,"Building token.");
    	
    	UiThreadChecker.check(TAG, "buildToken");
    	
    	Log.d(TAG,"Executing getAuthToken.");
    	// Token type ah, no options, the activity for any prompt, and a null handler so the
    	// callback runs on the main thread.
    	manager.getAuthToken(
	    	account, 
	    	"ah",
	        null,
	        activity,
	        new AccountManagerCallback<Bundle>() {
	            public void run(AccountManagerFuture<Bundle> future) {
	            	
	            	UiThreadChecker.check(TAG, "accountManagerCallback.run");
	            	
	            	String token = null;
	            	try {
	                    Bundle bundle = future.getResult();
	                    Intent intent = (Intent)bundle.get(AccountManager.KEY_INTENT);
	                    if(intent != null) {
	                    	Log.d(TAG,"Authenticator needs to interact with the user.");
	                        // User input required
	                    	mContext.startActivity(intent);
	                    	
	                    	// the launched activity does the user interaction,
	                    	// so neither receiver callback is invoked here
	                    	return;
	                    } else {
	                        token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
		            		Log.d(TAG,"Account token retrieved.");
	                    }
	                } catch (OperationCanceledException e) {
	            		Log.e(TAG,"Operation cancelled: "+e.getMessage());
	                } catch (AuthenticatorException e) {
	            		Log.e(TAG,"AuthenticationException: "+e.getMessage());
	                } catch (IOException e) {
	            		Log.e(TAG,"IOException: "+e.getMessage());
	                } catch (Exception e) {
	            		Log.e(TAG,"Exception: "+e.getMessage());
	                }
	            	// Every caught exception leaves token null and ends in onFailure with a fixed
	            	// message; the exception detail only reaches the log.
	            	if(token!=null){
	            		receiver.onSuccess(token);
	            	} else {
	            		receiver.onFailure("Failed to get token.");
	            	}
	            }
	        },
	        null
        );
    }	
}
