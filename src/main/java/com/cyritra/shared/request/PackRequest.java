package com.cyritra.shared.request;

import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.ServiceName;
import com.cyritra.shared.proxy.PackItemProxy;
import com.cyritra.shared.proxy.PackProxy;

import java.util.Date;
import java.util.List;

/**
 * Pack Request Factory Interface.
 * Defines and exposes server entry-points for working with Packs.
 * 
 */
@ServiceName(value = "com.cyritra.server.services.rf.RFPackService",
locator = "com.cyritra.server.services.rf.locator.GenericServiceLocator")
public interface PackRequest extends RequestContext {
	
	/**
	 * Unlists the given Packs for the current User.
	 * @param packIds
	 */
	Request<Void> unlistPacks(List<String> packIds);
	
	/**
	 * Get a Pack by its ID.
	 * 
	 * @param packId
	 */
	Request<PackProxy> readPack(String packId);
	
	/**
	 * Get a set of Packs by their IDs.
	 * 
	 * @param packIds
	 */
	Request<List<PackProxy>> readPacks(List<String> packIds);
	
	/**
	 * Update Pack properties.
	 * 
	 * @param packs
	 */
	Request<List<PackProxy>> updatePacks(List<PackProxy> packs);
	/**
	 * Single-pack form of updatePacks; returns the updated pack proxy.
	 */
	Request<PackProxy> updatePack(PackProxy pack);
	
	/**
	 * Delete a Pack
	 * 
	 * @param packId
	 */
	Request<Void> deletePack(String packId);
	/**
	 * Deletes by proxy rather than by ID string.
	 */
	Request<Void> deletePack(PackProxy pack);
	
	//Packs
	Request<List<PackProxy>> getMyPacks();
	
	
	//PackItems
	/**
	 * Get a set of PackItems by their IDs.
	 * 
	 * @param packItemIds
	 */
	Request<List<PackItemProxy>> readPackItems(List<String> packItemIds);
	/**
	 * Single-item form of readPackItems.
	 */
	Request<PackItemProxy> readPackItem(String packItemId);
	
	/**
	 * Update a PackItem.
	 * 
	 * @param packId
	 * @param packItem
	 */
	Request<PackItemProxy> updatePackItem(String packId, PackItemProxy packItem);
	/**
	 * Same as the two-argument form but without a separate pack ID.
	 */
	Request<PackItemProxy> updatePackItem(PackItemProxy packItem);
	
	/**
	 * Delete a PackItem.
	 * 
	 * @param packItemId
	 */
	Request<Void> deletePackItem(String packItemId);
	/**
	 * Proxy-based overload of deletePackItem.
	 */
	Request<Void> deletePackItem(PackItemProxy packItem);
	
	
	/**
	 * Returns the items of one pack.
	 */
	Request<List<PackItemProxy>> getPackItems(String packId);
	/**
	 * Also passes lastModDate, which pairs with the modified dates item proxies carry.
	 */
	Request<List<PackItemProxy>> getPackItems(String packId, Date lastModDate);
	
	//Actions
	/**
	 * Make a copy of a Pack.
	 * 
	 * @param packId
	 */
	Request<PackProxy> copyPack(String packId);
	
	/**
	 * Make a copy of a PackItem.
	 */
	Request<PackItemProxy> copyPackItem(String packItemId);
	
	/**
	 * Thumb / Unthumb a Pack.
	 * @param packId
	 */
	Request<PackProxy> thumbPack(String packId, boolean status);
	
	
}
