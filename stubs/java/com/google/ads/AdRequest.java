/*
 * Stand-in for the ad SDK's AdRequest (the SDK itself cannot be had here): a request that no ad
 * server receives; keywords and test devices are taken and dropped.
 */
package com.google.ads;

import java.util.Set;

public class AdRequest {

    public void addKeywords(Set<String> keywords) {
    }

    public void addTestDevice(String device) {
    }
}
