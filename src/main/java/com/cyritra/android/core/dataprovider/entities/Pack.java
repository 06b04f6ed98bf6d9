/*
 * Pack is a named, categorised list of pack items owned by a user, stored in the pack table
 * through ORMLite. Only the IDs, text and flags are persisted; the linked Category, the items list
 * and the thumb count live in memory only. setCategory keeps categoryID in step with the linked
 * object, and the two static comparators order packs by thumbs or by name.
 */
package com.cyritra.android.core.dataprovider.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cyritra.android.core.dataprovider.entities.base.RemoteData;
import com.cyritra.android.core.dataprovider.local.dao.PackDao;
import com.cyritra.common.data.entity.AdapterCompatible;
import com.cyritra.common.data.entity.PackInterface;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@DatabaseTable( tableName = "pack", daoClass = PackDao.class )
@XmlRootElement
@JsonIgnoreProperties( ignoreUnknown = true )
public class Pack extends RemoteData implements PackInterface, AdapterCompatible
{
    /**
     * Each constant equals the name of a field below, which ORMLite also uses as its column name.
     */
    public final static String OWNERID = "ownerID";
    public final static String CATEGORYID = "categoryID";
    public final static String NAME = "name";
    public final static String DESCRIPTION = "description";
    public final static String ISPRIVATE = "isPrivate";
    public final static String ISCHECKLIST = "isChecklist";
    public final static String ISTHUMBED = "isThumbed";

    @DatabaseField
    private String ownerID = null;

    @DatabaseField
    private String categoryID = null;

    private Category category;

    @DatabaseField
    private String name;

    @DatabaseField
    private String description;

    /**
     * New packs start private; makeNew sets this back to true.
     */
    @DatabaseField
    private boolean isPrivate = true;

    @DatabaseField
    private boolean isChecklist = false;

    @DatabaseField
    private boolean isThumbed = false;

    /**
     * Not persisted; setItems refills this same list instead of replacing it, so a list returned
     * by getItems sees later changes.
     */
    private List<PackItem> items = new ArrayList<PackItem>();

    private int thumbCount = 0;

    public Pack()
    {
    }

    /**
     * Shallow copy: the category object and the items list are shared with the source, so setItems
     * on either pack clears and refills both. thumbCount is copied here even though equals ignores
     * it.
     */
    public Pack( Pack pack )
    {
        super( pack );

        this.ownerID = pack.ownerID;
        this.categoryID = pack.categoryID;
        this.category = pack.category;
        this.name = pack.name;
        this.description = pack.description;
        this.isPrivate = pack.isPrivate;
        this.isChecklist = pack.isChecklist;
        this.isThumbed = pack.isThumbed;
        this.items = pack.items;
        this.thumbCount = pack.thumbCount;
    }

    /**
     * Orders by thumb count, highest first, by comparing object2 to object1: with counts 5 and 2,
     * 2.compareTo(5) gives -1, so the 5-thumb pack sorts first.
     */
    public static Comparator<Pack> getThumbsComparator()
    {
        return new Comparator<Pack>()
        {
            @Override
            public int compare( Pack object1, Pack object2 )
            {
                return Integer.valueOf( object2.getThumbCount() ).compareTo( Integer.valueOf( object1.getThumbCount() ) );
            }
        };
    }

    /**
     * Case-insensitive A-to-Z; both names must be non-null since compareToIgnoreCase is called on
     * them directly.
     */
    public static Comparator<Pack> getNameComparator()
    {
        return new Comparator<Pack>()
        {
            @Override
            public int compare( Pack object1, Pack object2 )
            {
                return object1.getName().compareToIgnoreCase( object2.getName() );
            }
        };
    }

    /**
     * Runs the base-class reset first, then sets isPrivate back to true so a pack made new is
     * private again.
     */
    @Override
    public void makeNew()
    {
        super.makeNew();
        this.isPrivate = true;
    }

    @Override
    public String getOwnerID()
    {
        return ownerID;
    }

    @Override
    public void setOwnerID( String ownerID )
    {
        this.ownerID = ownerID;
    }

    @Override
    public String getCategoryID()
    {
        return categoryID;
    }

    @Override
    public void setCategoryID( String categoryID )
    {
        this.categoryID = categoryID;
    }

    public Category getCategory()
    {
        return category;
    }

    /**
     * Null clears both the link and categoryID; otherwise categoryID is taken from the category's
     * ID.
     */
    public void setCategory( Category category )
    {
        this.category = category;
        if ( category != null )
            setCategoryID( category.getID() );
        else
            setCategoryID( null );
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

    public List<PackItem> getItems()
    {
        return items;
    }

    /**
     * Copies the given elements into the existing list; null leaves it empty.
     */
    public void setItems( List<PackItem> items )
    {
        this.items.clear();
        if ( items != null )
            this.items.addAll( items );
    }

    @Override
    public boolean isPrivate()
    {
        return isPrivate;
    }

    @Override
    public void setPrivate( boolean isPrivate )
    {
        this.isPrivate = isPrivate;
    }

    @Override
    public boolean isChecklist()
    {
        return isChecklist;
    }

    @Override
    public void setChecklist( boolean isChecklist )
    {
        this.isChecklist = isChecklist;
    }

    @Override
    public boolean isThumbed()
    {
        return isThumbed;
    }

    @Override
    public void setThumbed( boolean isThumbed )
    {
        this.isThumbed = isThumbed;
    }

    @Override
    public int getThumbCount()
    {
        return thumbCount;
    }

    @Override
    public void setThumbCount( int thumbCount )
    {
        this.thumbCount = thumbCount;
    }

    /**
     * Compares the base-class data plus owner, category ID, name, description and the three flags.
     * The linked category, the items and thumbCount are ignored, so packs that differ only in
     * their items compare equal.
     */
    public boolean equals( Pack other )
    {
        if ( other == null )
            return false;
        if ( other == this )
            return true;

        return new EqualsBuilder().appendSuper( super.equals( other ) )
                                  .append( this.ownerID, other.ownerID )
                                  .append( this.categoryID, other.categoryID )
                                  .append( this.name, other.name )
                                  .append( this.description, other.description )
                                  .append( this.isPrivate, other.isPrivate )
                                  .append( this.isChecklist, other.isChecklist )
                                  .append( this.isThumbed, other.isThumbed ).isEquals();
    }

}
