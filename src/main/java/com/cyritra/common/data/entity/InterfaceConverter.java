/*
 * Replaces a supertype list's contents with a subtype list's items, and does nothing if either
 * list is null.
 */
package com.cyritra.common.data.entity;

import java.util.List;

public class InterfaceConverter {

        public static <T, F extends T> void convert(List<F> items,
                List<T> toItems) {
            if (items != null && toItems != null) {
                toItems.clear();
                for (F item : items) {
                    toItems.add(item);
                }
            }
        }
    }
