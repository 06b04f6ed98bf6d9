/*
 * Contract for activities that can load an ad targeted by keywords.
 */
package com.cyritra.android.core.common.activity;

import java.util.Set;

public interface AdActivity {
	void loadAd(Set<String> keywords);
}
