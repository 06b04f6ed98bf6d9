/*
 * Editable entity proxy for a pack, mapped by class name through a locator, with its owner, flags,
 * dates and list of item proxies.
 */
package com.cyritra.shared.proxy;

import com.google.web.bindery.requestfactory.shared.EntityProxy;
import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.cyritra.common.data.entity.AdapterCompatible;

import java.util.Date;
import java.util.List;

@ProxyForName(value = "com.cyritra.client.entities.Pack",
		locator = "com.cyritra.server.services.rf.locator.StringKeyedObjectifyLocator")
public interface PackProxy 
extends EntityProxy, AdapterCompatible {
	
	public String getID();
	void setID(String id);
	
	/**
	 * Owner ID has a getter but no setter, so the client can read it but not change it through
	 * this proxy.
	 */
	public String getOwnerID();

	public String getName();
	void setName(String name);
	
	public boolean isChecklist();
	void setChecklist(boolean checklist);
	
	boolean isThumbed();
	void setThumbed(boolean thumbed);
	/**
	 * Thumb count is read-only here; setThumbed changes only the flag.
	 */
	int getThumbCount();
	
	boolean isPrivate();
	void setPrivate(boolean isPrivate);
	
	/**
	 * Description of the pack
	 */
	public String getDescription();
	void setDescription(String description);
	
	public Date getCreated();
	void setCreated(Date created);
	
	public Date getModified();
	void setModified(Date modified);
	
	public boolean isDeleted();
	void setDeleted(boolean deleted);
	
	/**
	 * PackItems that belong to the pack
	 */
	List<PackItemProxy> getItems();

	/**
	 * Items are proxies, so RequestFactory includes the list in a response only when the request
	 * names "items" in with().
	 */
	void setItems(List<PackItemProxy> packItems);
}
