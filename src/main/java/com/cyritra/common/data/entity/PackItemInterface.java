/*
 * Contract for an item within a pack with a name, description, quantity and pack ID. It holds an
 * image and a thumbnail, each as an ID plus a serve URL, and optional, container and checked
 * flags. The base interfaces add the ID, dates, deleted flag and a parent ID.
 */
package com.cyritra.common.data.entity;

import com.cyritra.common.data.entity.base.DateVersioned;
import com.cyritra.common.data.entity.base.Deletable;
import com.cyritra.common.data.entity.base.EntityBase;
import com.cyritra.common.data.entity.base.HasParent;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The JAXB XmlRootElement annotation marks the type for binding as an XML root element.
 */
@XmlRootElement
public interface PackItemInterface extends DateVersioned, Deletable, EntityBase,
HasParent {

    public String getName();

    public void setName(String name);

    public int getQuantity();

    public void setQuantity(int quantity);

    /**
     * This is kept apart from the parent ID inherited from HasParent, and nothing here ties the
     * two together.
     */
    public String getPackID();

    public void setPackID(String packID);

    public String getDescription();

    public void setDescription(String description);

    public String getImageID();

    public void setImageID(String imageID);

    public String getImageServeURL();

    public void setImageServeURL(String imgServeURL);

    public String getThumbnailID();

    public void setThumbnailID(String thumbnailID);

    public String getThumbnailServeURL();

    public void setThumbnailServeURL(String thumbnailServeURL);

    public boolean isOptional();

    public void setOptional(boolean optional);

    public boolean isContainer();

    public void setContainer(boolean container);

    public boolean isChecked();

    public void setChecked(boolean checked);
    

}
