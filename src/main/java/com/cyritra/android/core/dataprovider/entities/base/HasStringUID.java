package com.cyritra.android.core.dataprovider.entities.base;

/**
 * Defines types that have string-based unique identifiers.
 */
public interface HasStringUID {
    /**
     * Returns the identifier, which can be null until one is assigned.
     */
    String getID();
    /**
     * Callers give an ID here when getID returns null, before saving.
     */
    void setID(String id);
}
