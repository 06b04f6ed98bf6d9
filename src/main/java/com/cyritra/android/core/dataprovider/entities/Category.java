/*
 * Category is a tree node for grouping packs, stored in the category table through ORMLite. Only
 * the parent ID and the name are persisted; the parent object and the pack count live only in
 * memory. setParent keeps parentID in step with the linked object, and Jackson skips unknown JSON
 * properties when reading a category.
 */
package com.cyritra.android.core.dataprovider.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cyritra.android.core.common.adapter.TreeAdapterCompatible;
import com.cyritra.android.core.dataprovider.entities.base.RemoteData;
import com.cyritra.android.core.dataprovider.local.dao.CategoryDao;
import com.cyritra.common.data.entity.CategoryInterface;
import com.cyritra.common.data.entity.base.MGPSynced;

import java.util.Comparator;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@DatabaseTable( tableName = "category", daoClass = CategoryDao.class )
@XmlRootElement
@JsonIgnoreProperties( ignoreUnknown = true )
public class Category extends RemoteData implements CategoryInterface, TreeAdapterCompatible, MGPSynced
{
    public static final String PARENTID = "parentID";
    public static final String NAME = "NAME";

    @DatabaseField
    private String parentID = null;

    private Category parent;

    @DatabaseField
    private String name;

    private int packCount;

    public Category()
    {
    }

    /**
     * Copies the base data through the super constructor, then parentID, parent and name;
     * packCount is not copied and stays 0 in the new object.
     */
    public Category( Category category )
    {
        super( category );

        this.parentID = category.parentID;
        this.parent = category.parent;
        this.name = category.name;
    }

    /**
     * Sorts A-to-Z ignoring case; both names must be non-null because compareToIgnoreCase is
     * called on them directly.
     */
    public static Comparator<Category> getNameComparator()
    {
        return new Comparator<Category>()
        {
            @Override
            public int compare( Category object1, Category object2 )
            {
                return object1.getName().compareToIgnoreCase( object2.getName() );
            }
        };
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

    public Category getParent()
    {
        return parent;
    }

    /**
     * Passing null clears both the link and parentID, so parentID does not keep the ID of a parent
     * that was removed.
     */
    public void setParent( Category parent )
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
    public int getPackCount()
    {
        return packCount;
    }

    /**
     * Two categories match only if the base-class check, parentID, name, packCount and parent all
     * agree; null gives false and the same instance gives true at once.
     */
    public boolean equals( Category other )
    {
        if ( other == null )
            return false;
        if ( other == this )
            return true;

        return new EqualsBuilder( ).appendSuper( super.equals( other ) )
                                   .append( this.parentID, other.parentID )
                                   .append( this.name, other.name )
                                   .append( this.packCount, other.packCount )
                                   .append( this.parent, other.parent ).isEquals( );
    }
}
