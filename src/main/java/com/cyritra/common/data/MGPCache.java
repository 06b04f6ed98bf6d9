package com.cyritra.common.data;

import java.util.List;

/**
 * Key-value cache contract; get and getAll signal absence with null rather than an exception.
 */
public interface MGPCache<T,U> {

    public void put(T key, U item);
    
    /**
     * Return the item cached for the given key, otherwise null.
     */
    public U get(T key);
    
    public List<U> getItems(List<T> keys);

    public void evict(T key);
    
    public void evictItems(List<T> keys);
    
    public void evictAll();
    
    /**
     * @return all entries currently in cache, or null if none are available.
     */
    public List<U> getAll();

}
