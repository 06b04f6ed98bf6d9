/*
 * Produces each new identifier as the string form of a random version-4 UUID.
 */
package com.cyritra.common.data;

import java.util.UUID;

public class IDGenerator {
    public static String getID() {
        return UUID.randomUUID().toString();
    }
}
