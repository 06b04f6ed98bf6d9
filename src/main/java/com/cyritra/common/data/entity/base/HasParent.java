/*
 * Contract for records that hold a settable parent ID string.
 */
package com.cyritra.common.data.entity.base;

public interface HasParent {
    public String getParentID();

    public void setParentID(String parentID);

}
