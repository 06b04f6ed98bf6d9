/*
 * Contract for a deleted flag that can be both read and set.
 */
package com.cyritra.common.data.entity.base;

public interface Deletable {
    public boolean isDeleted();
    public void setDeleted(boolean deleted);
}
