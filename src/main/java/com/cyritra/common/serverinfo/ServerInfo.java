/*
 * Describes one server profile as a name, a base URL and flags for debug mode, single-user
 * debugging and test ads. The constructors chain so that each adds one flag to the previous one,
 * and any flag not passed stays false.
 */
package com.cyritra.common.serverinfo;

public class ServerInfo {

    private String name;
    private String url;
    private boolean debug;
    private boolean debugSingleUser;
    private boolean testAds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean isDebug) {
        this.debug = isDebug;
    }

    public boolean isDebugSingleUser() {
        return debugSingleUser;
    }

    public void setDebugSingleUser(boolean isDebugSingleUser) {
        this.debugSingleUser = isDebugSingleUser;
    }

    /**
     * testAds has no setter, so only the five-argument constructor can set it.
     */
    public boolean isTestAds() {
        return testAds;
    }

    public ServerInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public ServerInfo(String name, String url, boolean isDebug) {
        this(name, url);
        this.debug = isDebug;
    }

    public ServerInfo(String name, String url, boolean isDebug,
            boolean isDebugSingleUser) {
        this(name, url, isDebug);
        this.debugSingleUser = isDebugSingleUser;
    }

    /**
     * Passes the first four arguments down the constructor chain and then sets testAds.
     */
    public ServerInfo(String name, String url, boolean isDebug,
            boolean isDebugSingleUser, boolean testAds) {
        this(name, url, isDebug, isDebugSingleUser);
        this.testAds = testAds;
    }

}
