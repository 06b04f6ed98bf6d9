/*
 * Base for entities stored through ORMLite that are also tracked for remote syncing. It holds a
 * string id as the primary key, a soft-delete flag, creation and modification timestamps, and a
 * dirty flag. makeNew prepares an instance as a fresh record, and equals compares all five fields.
 */
package com.cyritra.android.core.dataprovider.entities.base;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Entity that represents remotely managed data. This is typically found in transient objects that require syncing with the remote data repository.
 */
public abstract class RemoteData implements HasStringUID{
	/**
	 * Column names as strings. They match the field names, which ORMLite uses as column names by
	 * default, so queries can name columns through these constants.
	 */
	public static final String ISDELETED = "isDeleted";
	public static final String CREATED = "created";
	public static final String MODIFIED = "modified";
	public static final String ISDIRTY = "isDirty";
	public static final String ID = "id";
        
	@DatabaseField
	protected boolean isDeleted = false;
	
    @DatabaseField(canBeNull = false)
    private Date created = new Date();

    @DatabaseField(canBeNull = false)
    private Date modified = new Date();
    
    @DatabaseField
    private boolean isDirty = false;
	
	/**
	 * Primary key of the table; stays null until makeNew or setID assigns it.
	 */
	@DatabaseField(id = true)
	protected String id;
	
	public RemoteData() {
	}
	
	/**
	 * Copy constructor
	 */
	public RemoteData(RemoteData other) {
		this.id = other.id;
		this.isDeleted = other.isDeleted;
		this.created = other.created;
		this.modified = other.modified;
		this.isDirty = other.isDirty;
	}
	
	public void makeNew() {
		// A random UUID serves as the key; created and modified keep their values, which default
		// to construction time.
		id = UUID.randomUUID().toString();
		isDeleted = false;
		// Marked dirty because the new record has not yet been sent to the remote side.
		isDirty = true;
	}

    @Override
    public String getID() {
        return id;
    }

    @Override
    public void setID(String id) {
        this.id = id;
    }

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public boolean isDirty() {
        return isDirty;
    }

    public void setDirty(boolean isDirty) {
        this.isDirty = isDirty;
    }
	
	/**
	 * Takes a RemoteData parameter, so it is chosen only when the argument's static type is
	 * RemoteData or a subclass. Dates compare by their millisecond value.
	 */
	public boolean equals(RemoteData other) {
		if (other == null) return false;
		if (other == this) return true;
		
		return new EqualsBuilder().append(this.id, other.id)
		.append(this.isDeleted, other.isDeleted)
        .append(this.created, other.created)
        .append(this.modified, other.modified)
        .append(this.isDirty, other.isDirty)
		.isEquals();
	}
	
}
