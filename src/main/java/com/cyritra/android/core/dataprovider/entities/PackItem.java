/*
 * PackItem is one entry of a pack, stored in the packItem table; it can nest under another item to
 * form a tree and can carry an image and a thumbnail. Persisted columns hold the IDs, text, flags
 * and serve URLs, while the parent, image and thumbnail objects are in-memory links. setParent,
 * setImage and setThumbnail copy their IDs and URLs into those columns. The ID and URL setters can
 * also be called on their own, which leaves the linked objects untouched.
 */
package com.cyritra.android.core.dataprovider.entities;

import android.util.Log;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cyritra.android.core.common.adapter.TreeAdapterCompatible;
import com.cyritra.android.core.dataprovider.entities.base.RemoteData;
import com.cyritra.android.core.dataprovider.local.dao.PackItemDao;
import com.cyritra.common.data.entity.PackItemInterface;

import java.util.Comparator;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@DatabaseTable( tableName = "packItem", daoClass = PackItemDao.class )
@XmlRootElement
@JsonIgnoreProperties( ignoreUnknown = true )
public class PackItem extends RemoteData implements PackItemInterface, TreeAdapterCompatible
{
    /**
     * Log lines from this class use the simple name of RemoteData as their tag.
     */
    private static final String TAG = RemoteData.class.getSimpleName();
    
    /**
     * Each constant equals the name of a field below, which ORMLite uses as its column name
     * because no columnName is given.
     */
    public final static String PACKID = "packID";
    public final static String PARENTID = "parentID";
    public final static String NAME = "name";
    public final static String DESCRIPTION = "description";
    public final static String THUMBNAILID = "thumbnailID";
    public final static String THUMBNAILSERVEURL = "thumbnailServeURL";
    public final static String IMAGEID = "imageID";
    public final static String IMAGESERVEURL = "imageServeURL";
    public final static String QUANTITY = "quantity";
    public final static String ISOPTIONAL = "isOptional";
    public final static String ISCHECKED = "isChecked";
    public final static String ISCONTAINER = "isContainer";    

    /**
     * A new item counts as one unit; setQuantity enforces no lower or upper bound.
     */
    @DatabaseField
    private int quantity = 1;

    @DatabaseField
    private boolean isOptional = false;

    @DatabaseField
    private boolean isChecked = false;

    @DatabaseField
    private boolean isContainer = false;

    /**
     * canBeNull = false makes the column NOT NULL, so saving an item without a pack ID fails in
     * the database; name below has the same rule.
     */
    @DatabaseField( canBeNull = false )
    private String packID;

    @DatabaseField
    private String parentID;

    /**
     * Only the parentID column is stored; this link exists in memory only, and setParent keeps
     * parentID in step with it.
     */
    private PackItem parent;

    @DatabaseField( canBeNull = false )
    private String name;

    @DatabaseField
    private String description;

    @DatabaseField
    private String imageID;

    @DatabaseField
    private String imageServeURL;

    @DatabaseField
    private String thumbnailID;

    @DatabaseField
    private String thumbnailServeURL;

    /**
     * In-memory image links; their IDs and serve URLs are persisted in the four columns above.
     */
    private ImageRef image;

    private ImageRef thumbnail;

    public PackItem()
    {
    }

    /**
     * Copies the base data, the parent link and every persisted field, but not the image and
     * thumbnail objects, which start null in the copy while their IDs and URLs are kept.
     */
    public PackItem( PackItem item )
    {
        super( item );

        this.packID = item.packID;
        this.parentID = item.parentID;
        this.parent = item.parent;

        this.name = item.name;
        this.description = item.description;
        this.imageID = item.imageID;
        this.imageServeURL = item.imageServeURL;
        this.thumbnailID = item.thumbnailID;
        this.thumbnailServeURL = item.thumbnailServeURL;
        this.quantity = item.quantity;
        this.isOptional = item.isOptional;
        this.isChecked = item.isChecked;
        this.isContainer = item.isContainer;
    }

    public static Comparator<PackItem> getNameComparator()
    {
        return new Comparator<PackItem>()
        {
            @Override
            public int compare( PackItem object1, PackItem object2 )
            {
                // A null name sorts before a named item, and two null names are equal.
                return object1.getName() == null? object2.getName() == null ? 0: -1: object2.getName() == null ? 1: object1.getName().compareToIgnoreCase( object2.getName() );
            }
        };
    }

    /**
     * Compares the base-class data and every persisted column. The parent, image and thumbnail
     * objects are not compared, so two items with the same IDs and URLs match even if only one has
     * its ImageRef loaded.
     */
    public boolean equals( PackItem other )
    {
        if ( other == null )
            return false;
        if ( other == this )
            return true;

        return new EqualsBuilder().appendSuper( super.equals( other ) )
                                  .append( this.packID, other.packID )
                                  .append( this.parentID, other.parentID )
                                  .append( this.name, other.name )
                                  .append( this.description, other.description )
                                  .append( this.imageID, other.imageID )
                                  .append( this.imageServeURL, other.imageServeURL )
                                  .append( this.thumbnailID, other.thumbnailID )
                                  .append( this.thumbnailServeURL, other.thumbnailServeURL )
                                  .append( this.quantity, other.quantity )
                                  .append( this.isOptional, other.isOptional )
                                  .append( this.isChecked, other.isChecked )
                                  .append( this.isContainer, other.isContainer ).isEquals();
    }

    @Override
    public String getPackID()
    {
        return packID;
    }

    @Override
    public void setPackID( String packID )
    {
        this.packID = packID;
    }

    @Override
    public String getParentID()
    {
        return parentID;
    }

    @Override
    public void setParentID( String parentID )
    {
        this.parentID = parentID;
    }

    public PackItem getParent()
    {
        return parent;
    }

    /**
     * Null clears both the link and parentID; otherwise parentID becomes the parent's ID.
     */
    public void setParent( PackItem parent )
    {
        this.parent = parent;
        if ( parent != null )
            setParentID( parent.getID() );
        else
            setParentID( null );
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public void setName( String name )
    {
        this.name = name;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public void setDescription( String description )
    {
        this.description = description;
    }

    @Override
    public String getThumbnailID()
    {
        return thumbnailID;
    }

    @Override
    public void setThumbnailID( String thumbnailID )
    {
        this.thumbnailID = thumbnailID;
    }

    public ImageRef getThumbnail()
    {
        return thumbnail;
    }

    /**
     * Keeps thumbnailID and thumbnailServeURL in step with the reference: a non-null ref copies
     * its ID and serve URL, each logged at debug level, and null clears both columns.
     */
    public void setThumbnail( ImageRef thumbnail )
    {
        Log.d( TAG, "Setting thumbnail ref." );
        this.thumbnail = thumbnail;
        if ( thumbnail != null )
        {
            Log.d( TAG, "Thumbnail ID: [" + thumbnail.getID() + "]" );
            Log.d( TAG, "Thumbnail Serve URL: [" + thumbnail.getServeURL() + "]" );
            thumbnailID = thumbnail.getID();
            thumbnailServeURL = thumbnail.getServeURL();
        }
        else
        {
            thumbnailID = null;
            thumbnailServeURL = null;
        }
    }

    @Override
    public String getThumbnailServeURL()
    {
        return thumbnailServeURL;
    }

    /**
     * Changes only the stored URL; the thumbnail object, if set, keeps its own serve URL, so the
     * two can differ afterwards.
     */
    @Override
    public void setThumbnailServeURL( String serveURL )
    {
        thumbnailServeURL = serveURL;
    }

    @Override
    public String getImageID()
    {
        return imageID;
    }

    @Override
    public void setImageID( String imageID )
    {
        this.imageID = imageID;
    }

    public ImageRef getImage()
    {
        return image;
    }

    /**
     * Follows the same pattern as setThumbnail, without logging: imageID and imageServeURL follow
     * the given reference, and null clears them.
     */
    public void setImage( ImageRef image )
    {
        this.image = image;
        if ( image != null )
        {
            imageID = image.getID();
            imageServeURL = image.getServeURL();
        }
        else
        {
            imageID = null;
            imageServeURL = null;
        }
    }

    @Override
    public String getImageServeURL()
    {
        return imageServeURL;
    }

    /**
     * Updates only the column; the linked image object is left as it is.
     */
    @Override
    public void setImageServeURL( String serveURL )
    {
        imageServeURL = serveURL;
    }

    @Override
    public int getQuantity()
    {
        return quantity;
    }

    @Override
    public void setQuantity( int quantity )
    {
        this.quantity = quantity;
    }

    @Override
    public boolean isOptional()
    {
        return isOptional;
    }

    @Override
    public void setOptional( boolean isOptional )
    {
        this.isOptional = isOptional;
    }

    @Override
    public boolean isChecked()
    {
        return this.isChecked;
    }

    @Override
    public void setChecked( boolean isChecked )
    {
        this.isChecked = isChecked;
    }

    @Override
    public boolean isContainer()
    {
        return this.isContainer;
    }

    @Override
    public void setContainer( boolean isContainer )
    {
        this.isContainer = isContainer;
    }
}
