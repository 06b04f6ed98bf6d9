/*
 * Repeats the ID, date and deleted-flag methods of the base interfaces without extending them, and
 * has no setID.
 */
package com.cyritra.common.data.entity.base;

import java.util.Date;

public interface MGPSynced {

    public String getID();

    public Date getCreated();

    public void setCreated(Date created);

    public Date getModified();

    public void setModified(Date modified);

    public boolean isDeleted();

    public void setDeleted(boolean isDeleted);
}
