/*
 * Contract for copying state from another T, either with or without its ID.
 */
package com.cyritra.common.data.entity.base;

public interface Copyable<T> {
    public void copy(T t);
    
    public void copyWithoutID(T t);
}
