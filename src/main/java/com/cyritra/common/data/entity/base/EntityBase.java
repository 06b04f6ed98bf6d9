/*
 * Contract for records identified by a settable string ID.
 */
package com.cyritra.common.data.entity.base;

public interface EntityBase {

    public String getID();

    public void setID(String id);

}
