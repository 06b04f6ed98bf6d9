/*
 * Contract for records that carry created and modified dates, each with a getter and setter.
 */
package com.cyritra.common.data.entity.base;

import java.util.Date;

public interface DateVersioned {
    public Date getCreated();

    public void setCreated(Date created);

    public Date getModified();

    public void setModified(Date modified);
}
