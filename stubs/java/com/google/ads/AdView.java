/*
 * Stand-in for the ad SDK's AdView (the SDK itself cannot be had here): a plain view that loads
 * and shows no ads, so that the app's code runs.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        // attrs reach View only; the SDK's AdView reads its ad size and unit from them.
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
