/*
 * Holds a serve URL and an upload URL, each with a getter and setter.
 */
package com.cyritra.common.data.entity;

public interface ImageRefInterface {
    public void setServeURL(String serveURL);

    public void setUploadURL(String uploadURL);

    public String getServeURL();

    public String getUploadURL();

}
