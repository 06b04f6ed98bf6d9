/*
 * ImageRef holds an image's serve and upload URLs on top of the shared remote ID data. It carries
 * no ORMLite table annotation, and Jackson skips unknown JSON properties when reading one.
 */
package com.cyritra.android.core.dataprovider.entities;

import com.cyritra.android.core.dataprovider.entities.base.RemoteData;
import com.cyritra.common.data.entity.ImageRefInterface;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement
@JsonIgnoreProperties( ignoreUnknown = true )
public class ImageRef extends RemoteData implements ImageRefInterface, Serializable
{
    /**
     * Kept fixed so serialized copies stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String serveURL;
    private String uploadURL;

    @Override
    public String getServeURL()
    {
        return serveURL;
    }

    @Override
    public void setServeURL( String serveURL )
    {
        this.serveURL = serveURL;
    }

    @Override
    public String getUploadURL()
    {
        return uploadURL;
    }

    @Override
    public void setUploadURL( String uploadURL )
    {
        this.uploadURL = uploadURL;
    }
}
