/*
 * Shared string constants for REST endpoint paths; each resource path is the REST root plus a
 * segment, e.g. PACK is "/rest/packs".
 */
package com.cyritra.shared.rest;

/**
 * Constants representing paths and URL's for REST operations.
 */
public class RestPaths 
{
	public static final String REST = "/rest";

	public static final String PACK = REST + "/packs";
	public static final String PACK_ITEM = REST + "/packitems";
	public static final String PACK_CATEGORY = REST + "/categories";
	public static final String IMAGEREF = REST + "/imagerefs";
	public static final String USER = REST + "/users";
}
