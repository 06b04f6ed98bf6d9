package com.cyritra.android.core.common.activity;

/**
 * Helper class to make working with Fragments and Activities
 * consolidated.  There are common elements across usages, and this
 * class attempts to make them all available in a single place.
 */
public class ActivityHelper {
	private static final String TAG = ActivityHelper.class.getSimpleName();
	
	protected MGPActivityBase activity;
	protected LoadingDialogController progressController;
	protected boolean isLoading = false;
	
	public ActivityHelper(MGPActivityBase activity) {
		this.activity = activity;
		this.progressController = new LoadingDialogController(activity);
	}

	public void onCreate() {
		
	}
	
	public void onPause() {
		
	}

	/**
	 * Re-applies the current count so the dialog's visibility matches it when the activity
	 * resumes.
	 */
	public void onResume() {
		progressController.checkDialog();
	}

	public void onDestroy() {
		
	}
	
	/**
	 * Calls are counted, so every setLoading(true) needs a matching setLoading(false) before the
	 * dialog is dismissed.
	 */
	public void setLoading(boolean loading) {
		if (loading)
			progressController.increment();
		else
			progressController.decrement();
	}
	
	public boolean isLoading() {
		return progressController.isLoading();
	}
}
