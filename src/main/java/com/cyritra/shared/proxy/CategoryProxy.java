/*
 * Entity proxy for the category class, mapped by class name through the named locator; it declares
 * no members of its own, so every accessor comes from the two inherited interfaces.
 */
package com.cyritra.shared.proxy;

import com.google.web.bindery.requestfactory.shared.EntityProxy;
import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.cyritra.common.data.entity.AdapterCompatible;
import com.cyritra.common.data.entity.CategoryInterface;

@ProxyForName(value = "com.cyritra.client.entities.Category",
		locator = "com.cyritra.server.services.rf.locator.StringKeyedObjectifyLocator")
public interface CategoryProxy
extends CategoryInterface, EntityProxy, AdapterCompatible {
	
	

}
