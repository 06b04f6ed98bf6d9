/*
 * Category contract with a name, a settable parent ID and a pack count that has no setter.
 */
package com.cyritra.common.data.entity;

import com.cyritra.common.data.entity.base.DateVersioned;
import com.cyritra.common.data.entity.base.Deletable;
import com.cyritra.common.data.entity.base.EntityBase;

public interface CategoryInterface extends DateVersioned, Deletable, EntityBase
{
    public String getName();

    public void setName(String name);

    public int getPackCount();

    /**
     * Same signatures as HasParent's, though this interface does not extend HasParent.
     */
    public String getParentID();

    public void setParentID(String parentID);

}
