package com.cyritra.android.core.common;

import com.google.ads.AdRequest;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Advertising helper.
 */
public class MGPAds {

    /** Ad publisher ID. */
    public static final String PUBLISHER_ID = "YOUR_PUBLISHER_ID";

    /**
     * Given a list of Packs, extract keywords from their names and descriptions.
     * 
     * @return A set of keywords found in the input Packs.
     */
    public static Set<String> extractKeywordsFromPacks(List<Pack> packs) {
        // Null input gives an empty set, never null. Null packs and null fields are skipped.
        Set<String> keywords = null;
        if (packs == null) {
            keywords = new HashSet<String>();
        } else {
            List<String> allKeywords = new ArrayList<String>();
            for (Pack pack : packs) {
                if (pack != null) {
                    
                    String packName = pack.getName();
                    String packDescription = pack.getDescription();
                    if (packName != null) {
                        // Splits on runs of whitespace. Leading whitespace yields an empty first
                        // token, e.g. " tent  stove" gives "", "tent", "stove". An empty name
                        // gives "".
                        allKeywords.addAll(Arrays.asList(packName.split("\\s+")));    
                    }
                    if (packDescription != null) {
                        allKeywords.addAll(Arrays.asList(packDescription.split("\\s+")));
                    }
                }
            }
            // The set drops duplicates but is case-sensitive, so "Tent" and "tent" are both kept.
            // Order is not preserved.
            keywords = new HashSet<String>(allKeywords);
        }
        return keywords;
    }

    /**
     * Given a list of Pack Items, extract keywords from their names and descriptions.
     * 
     * @return A set of keywords found in the input Pack Items.
     */
    public static Set<String> extractKeywordsFromPackItems(List<PackItem> packItems) {
        // Same rules as for packs: null input gives an empty set, and null items or fields are
        // skipped.
        Set<String> keywords = null;
        if (packItems == null) {
            keywords = new HashSet<String>();
        } else {
            List<String> allKeywords = new ArrayList<String>();
            for (PackItem packItem : packItems) {
                if (packItem != null) {
                    
                    String packItemName = packItem.getName();
                    String packItemDescription = packItem.getDescription();
                    if (packItemName != null) {
                        allKeywords.addAll(Arrays.asList(packItemName.split("\\s+")));    
                    }
                    if (packItemDescription != null) {
                        allKeywords.addAll(Arrays.asList(packItemDescription.split("\\s+")));
                    }
                }
            }
            keywords = new HashSet<String>(allKeywords);
        }
        return keywords;
    }    
 
    
    /**
     * Get an AdRequest with some submitted test devices.
     * 
     * @return An Ad request.
     */
    public static AdRequest getAdRequest() {
        AdRequest adRequest = new AdRequest();
        // Every request built here registers this test device.
        adRequest.addTestDevice("YOUR_TEST_DEVICE_ID"); // Test Android device
        return adRequest;
    }    
}
