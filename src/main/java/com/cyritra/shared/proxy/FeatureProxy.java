/*
 * Editable entity proxy for a feature record, mapped by class name through a locator. It pairs a
 * getter and setter for the IDs, text fields, owning pack and two dates.
 */
package com.cyritra.shared.proxy;

import com.google.web.bindery.requestfactory.shared.EntityProxy;
import com.google.web.bindery.requestfactory.shared.ProxyForName;

import java.util.Date;

@ProxyForName(value = "com.cyritra.client.entities.Feature",
locator = "com.cyritra.server.services.rf.locator.StringKeyedObjectifyLocator")
public interface FeatureProxy extends EntityProxy {
	
	String getID();
	void setID(String id);
	
	String getAuthorID();
	void setAuthorID(String id);
	
	String getName();
	void setName(String name);
	
	String getSummary();
	void setSummary(String sum);
	
	String getText();
	void setText(String text);
	
	/**
	 * A proxy-typed property: RequestFactory fills it in a response only when the request asks for
	 * the "pack" path with with().
	 */
	PackProxy getPack();
	void setPack(PackProxy pack);
	
	Date getCreationDate();
	void setCreationDate(Date creationDate);
	
	Date getPublishDate();
	void setPublishDate(Date publishDate);
}
