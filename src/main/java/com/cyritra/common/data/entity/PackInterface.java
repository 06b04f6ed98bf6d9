/*
 * Contract for a pack with a name, description, owner ID, category ID, private flag, thumb state
 * and checklist flag. The base interfaces add the ID, the created and modified dates and the
 * deleted flag.
 */
package com.cyritra.common.data.entity;

import com.cyritra.common.data.entity.base.DateVersioned;
import com.cyritra.common.data.entity.base.Deletable;
import com.cyritra.common.data.entity.base.EntityBase;

public interface PackInterface extends DateVersioned, Deletable, EntityBase {

    public String getName();

    public void setName(String name);

    public boolean isPrivate();

    /**
     * The parameter is named _private because private is a Java keyword.
     */
    public void setPrivate(boolean _private);

    public String getDescription();

    public void setDescription(String description);

    public String getOwnerID();

    public void setOwnerID(String ownerID);

    public String getCategoryID();

    public void setCategoryID(String categoryID);

    public boolean isThumbed();

    public void setThumbed(boolean thumbed);

    public int getThumbCount();

    public void setThumbCount(int thumbcount);

    public boolean isChecklist();

    public void setChecklist(boolean checklist);

}
