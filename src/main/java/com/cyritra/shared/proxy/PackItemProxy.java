/*
 * Editable entity proxy for one item in a pack, mapped by class name through a locator. It also
 * extends the item and adapter interfaces, so it can be passed wherever those types are expected.
 */
package com.cyritra.shared.proxy;

import com.google.web.bindery.requestfactory.shared.EntityProxy;
import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.cyritra.common.data.entity.AdapterCompatible;
import com.cyritra.common.data.entity.PackItemInterface;

import java.util.Date;

@ProxyForName(value = "com.cyritra.client.entities.PackItem",
locator = "com.cyritra.server.services.rf.locator.StringKeyedObjectifyLocator")
public interface PackItemProxy
extends PackItemInterface, EntityProxy, AdapterCompatible {

	public String getID();
	public void setID(String iD);

	/**
	 * The parent pack is held as a plain ID string rather than a pack proxy, so it is sent with
	 * the item without needing a with() path.
	 */
	public String getPackID();
	public void setPackID(String packID);
	
	public String getName();
	public void setName(String name);
	public int getQuantity();
	public void setQuantity(int quantity);
	public boolean isOptional();
	public void setOptional(boolean optional);
	public boolean isChecked();
	public void setChecked(boolean checked);
	
	public boolean isContainer();
	public void setContainer(boolean container);
	public String getDescription();
	public void setDescription(String description);
	public Date getCreated();
	public void setCreated(Date created);
	public Date getModified();
	public void setModified(Date modified);
	/**
	 * Deletion is recorded as a boolean property on the item itself, alongside the created and
	 * modified dates.
	 */
	public boolean isDeleted();
	public void setDeleted(boolean deleted);
}
