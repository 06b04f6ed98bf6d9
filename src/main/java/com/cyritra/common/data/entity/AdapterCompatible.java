/*
 * Contract for objects that expose a string ID through getID.
 */
package com.cyritra.common.data.entity;

public interface AdapterCompatible {
    public String getID();
}
