/*
 * Builds a fixed map of four named server profiles at construction and returns one by name. The
 * two hosted profiles put the given API version into their HTTPS URL. The two local profiles share
 * one plain HTTP address, have debug mode and test ads on, and differ only in the single-user
 * flag.
 */
package com.cyritra.common.serverinfo;

import java.util.HashMap;
import java.util.Map;

public class ServerInfoProvider {

    public static final String SERVER_PRODUCTION = "production";
    public static final String SERVER_SANDBOX = "sandbox";
    public static final String SERVER_OLITH = "olith";
    public static final String SERVER_OLITH_SINGLEUSER = "olith_singleuser";

    private Map<String, ServerInfo> profiles = new HashMap<String, ServerInfo>();

    public ServerInfoProvider(String apiVersion) {
        profiles.put(SERVER_PRODUCTION, new ServerInfo(SERVER_PRODUCTION,
                "https://" + apiVersion + "-dot-app-production.example"));
        profiles.put(SERVER_SANDBOX,
                new ServerInfo(SERVER_SANDBOX, "https://" + apiVersion
                        + "-dot-app-sandbox.example", false, false,
                        true));
        profiles.put(SERVER_OLITH, new ServerInfo(SERVER_OLITH,
                "http://172.20.1.50:8080", true, false, true));
        profiles.put(SERVER_OLITH_SINGLEUSER, new ServerInfo(
                SERVER_OLITH_SINGLEUSER, "http://172.20.1.50:8080", true, true,
                true));

    }

    /**
     * Returns null for any name that is not one of the four constants.
     */
    public ServerInfo getProfile(String serverName) {
        return profiles.get(serverName);
    }
}
