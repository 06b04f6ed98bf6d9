/*
 * Fetches categories and their pack listings from the server's category endpoint through the
 * Jersey web resource set up by RestClient. getCategories, syncDetails and sync are plain request
 * wrappers that log failures and return null instead of throwing. getSortList reads through two
 * caches taken from the application: a pack library cache keyed by category, sort and page that
 * holds ordered pack IDs, and a pack cache holding the Pack objects themselves, obtained the same
 * way RestPackDataProviderImpl obtains its cache.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import android.content.Context;
import android.util.Log;

import com.google.common.cache.Cache;
import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.dataprovider.cache.PackLibraryCache;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteCategoryDataProvider;
import com.cyritra.shared.rest.SyncDetailsMap;
import com.sun.jersey.api.client.GenericType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;

@Singleton
public class RestCategoryDataProviderImpl extends RestClient implements RemoteCategoryDataProvider {

	private static final String TAG = RestCategoryDataProviderImpl.class.getSimpleName();

	private Cache<String, Category> categoryCache;
	private Cache<String, Pack> packCache;
	/**
	 * Maps a category, sort and page to the ordered pack IDs of that page, while the Pack bodies
	 * themselves are kept in packCache.
	 */
	private PackLibraryCache packLibraryCache;

	@Inject
	public RestCategoryDataProviderImpl(MGPAndroidApplication app) {
		super("/rest/categories", app);
		categoryCache = app.getCaches().getCategoryCache();
		packCache = app.getCaches().getPackCache();
		packLibraryCache = app.getCaches().getPackLibaryCache();
	}

	@Override
	public List<Category> getCategories(String parentID, Context context) {

		List<Category> categories = null;

		try {
			// Sends a GET with parentID as a query parameter; the anonymous GenericType subclass
			// keeps the List<Category> element type for the JSON reader despite erasure.
			categories = webResource.queryParam("parentID", parentID).type(MediaType.APPLICATION_JSON)
					.accept(MediaType.APPLICATION_JSON).get(new GenericType<List<Category>>() {
					});
			Log.d(TAG, "Received [" + categories.size() + "] catgories for parent [" + parentID + "]");
		}
		catch (Exception e) {
			// Only non-empty messages are logged; on any failure the method returns null, so
			// callers must read null as a failed request rather than an empty list.
			if (e.getMessage() != null && !e.getMessage().equals("")) {
				Log.e(TAG, e.getMessage());
			}
		}

		return categories;
	}

	@Override
	public SyncDetailsMap syncDetails(SyncDetailsMap categoryIndicators, Context context) {

		Log.d(TAG, "Exchanging sync details for [" + categoryIndicators.size() + "] Categories.");

		SyncDetailsMap results = null;

		try {
			// POSTs the caller's sync map to syncdetails and reads back the server's map; on
			// failure null is returned.
			results = webResource.path("syncdetails").type(MediaType.APPLICATION_JSON)
					.accept(MediaType.APPLICATION_JSON)
					.post(SyncDetailsMap.class, categoryIndicators);
			Log.d(TAG, "Received [" + results.size() + "] indicators.");
		}
		catch (Exception e) {
			Log.e(TAG, "Failed to exchange Category sync details: [" + e.getMessage() + "]");
		}

		return results;
	}

	@Override
	public List<Category> sync(List<Category> categories, Context context) {

		Log.d(TAG, "Syncing [" + categories.size() + "] Categories.");

		List<Category> results = null;

		try {
			// Wrapping the list in an anonymous GenericEntity keeps its generic type, so the JSON
			// writer serializes it as a list of Category.
			GenericEntity<List<Category>> genericCategories = new GenericEntity<List<Category>>(categories) {
			};
			results =
					webResource.path("sync").type(MediaType.APPLICATION_JSON)
							.accept(MediaType.APPLICATION_JSON)
							.post(new GenericType<List<Category>>() {
							}, genericCategories);
			Log.d(TAG, "Received [" + results + "] Categories from sync.");
		}
		catch (Exception e) {
			Log.e(TAG, "Failed to sync Categories: [" + e.getMessage() + "]");
		}

		return results;
	}

	@Override
	public List<Pack> getSortList(String categoryID, String sort, int page, Context context) {

		Log.d(TAG, "Retrieving browse sort list.  Sort: [" + sort + "], Page: [" + page + "]");

		// A null category means the top level and is stored and requested under ROOT, so cache
		// keys and server paths agree for both forms.
		if (categoryID == null) {
			categoryID = "ROOT";
		}

		// Example: category ROOT, sort S, page 2 returns the IDs cached for that page; on a hit no
		// request is made.
		List<String> packIDs = packLibraryCache.getIfPresent(categoryID, sort, page);
		List<Pack> sortedPacks = null;

		if (packIDs == null) {
			// Get list of Packs from server
			try {
				// On a cache miss this sends a GET to {categoryID}/packs with sort and page as
				// query parameters, e.g. ROOT/packs?sort=S&page=2.
				sortedPacks = webResource.path(categoryID).path("packs").queryParam("sort", sort.toString())
						.queryParam("page", Integer.toString(page)).type(MediaType.APPLICATION_JSON)
						.accept(MediaType.APPLICATION_JSON)
						.get(new GenericType<List<Pack>>() {
						});

				// IDs are collected in server order, so a later cache hit rebuilds the page in the
				// same order.
				packIDs = new ArrayList<String>();

				for (Pack pack : sortedPacks) {
					packIDs.add(pack.getID());
					// Place the Packs in their respective Pack cache
					packCache.put(pack.getID(), pack);
				}

				// Place the list of Pack IDs in the browse sort cache
				packLibraryCache.put(categoryID, sort, page, packIDs);

				Log.d(TAG, "Received [" + sortedPacks.size() + "] Packs.");
			}
			catch (Exception e) {
				// The page's ID list is stored only after the loop completes, so after a failure
				// the next call for that page goes to the server again.
				Log.e(TAG, "Failed to get the browse sort list: [" + e.getMessage() + "]");
			}
		}
		else {

			// On a cache hit, packs are looked up one by one and any pack no longer in packCache
			// is skipped, so the page can come back shorter than its ID list, or even empty,
			// without a server call.
			sortedPacks = new ArrayList<Pack>();

			// Retrieve each Pack from its cache
			for (String packID : packIDs) {

				Pack pack = packCache.getIfPresent(packID);

				if (pack != null) {
					sortedPacks.add(pack);
				}
			}
		}

		return sortedPacks;
	}
}
