package com.cyritra.android.core.dataprovider.local.dao;

import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.cyritra.android.core.dataprovider.entities.base.RemoteData;

import java.sql.SQLException;
import java.util.List;

/**
 * Base DAO for RemoteData entities with String IDs. It keeps the newer copy by modified date and
 * soft-deletes through the isDeleted flag.
 */
public abstract class DateVersionedDao<V extends RemoteData> extends BaseDaoImpl<V, String> {

    private static final String TAG = DateVersionedDao.class.getSimpleName();

    public DateVersionedDao(ConnectionSource connectionSource, Class<V> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public DateVersionedDao(ConnectionSource connectionSource, DatabaseTableConfig<V> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public List<V> queryForAllNotDeleted() throws SQLException {
        // Soft-deleted rows stay in the table. This query leaves them out by the isDeleted column.
        return queryForEq("isDeleted", false);
    }

    /** Update entity data to local database if not already up to date
     * @param entityValues new set of values
     * @return newest values
     * @throws java.sql.SQLException
     */
    public
    V updateNewest(V entityValues) throws SQLException {

        // A null input returns null. An unknown ID is inserted. Otherwise the later modified date
        // wins, and an older or equal input keeps the stored row and only clears its dirty flag.
        V result = null;

        if (entityValues == null) {
            // NOP lets not flip out here
            return result;
        } else {
            // The lookup uses the incoming ID, so a missing row means this is a new record.
            result = queryForId(entityValues.getID());
            if (result == null) {
                // we don't have the record, use what we have
                this.create(entityValues);
                return entityValues;
            } else {
                // make sure to compare only matching IDs
                if (!result.getID().equals(entityValues.getID())) {
                    String msg = "Current and new values do not have matching IDs";
                    Log.w(TAG, msg);
                    throw new IllegalArgumentException(msg);
                }

                // we have a record, make sure we have latest version
                if (entityValues.getModified() == null) {
                    // new values have no modified date, keep current values
                    Log.w(TAG, "New value does not have a modified date, retaining current value.");
                } else if (result.getModified() == null && entityValues.getModified() != null) {
                    // current values have no modified date
                    Log.w(TAG, "Current value does not have a modified date, using new value.");
                    // Any dated value replaces a stored value that has no date.
                    this.update(entityValues);
                    result = entityValues;
                } else if (entityValues.getModified().after(result.getModified())) {
                    // new values are newer, use new values
                    this.update(entityValues);
                    result = entityValues;
                } else if(entityValues.getModified().before(result.getModified())) {
                    // current values are newest
                    Log.d(TAG, "Current entity is already newest.");
                    result = cleanDirty(result); // set dirty clean if so
                } else if(entityValues.getModified().equals(result.getModified())) {
                    // why change it if it doesn't need to be changed?
                    Log.d(TAG, "Current and new entities have equal modified dates.");
                    result = cleanDirty(result); // set dirty clean if so
                }

                // An undated input returns the stored row unchanged, with its dirty flag left as
                // it was.
                return result;
            }
        }
    }

    /**
     * Writes only when the dirty flag was set. A row that is already clean is returned with no
     * update.
     */
    private
    V cleanDirty(V entity) throws SQLException {
        V result;
        if (entity == null) {
            result = null;
        } else if (entity.isDirty()) {
            // undirty
            Log.d(TAG, "Current entity is dirty, marking clean.");
            entity.setDirty(false);
            this.update(entity);
            result = entity;
        } else {
            // already clean, no need to continue
            result = entity;
        }

        return result;
    }


    /**
     * A null ID, or an ID with no row, returns null and leaves the table unchanged.
     */
    public V markDeleted(String id) throws SQLException {
        V result;
        if (id == null) {
            result = null;
        } else {
            V entity = this.queryForId(id);
            result = markDeleted(entity);
        }

        return result;
    }
    
    /**
     * Soft delete: sets isDeleted and updates the row. A row that is already marked is returned
     * without another write.
     */
    public V markDeleted(V entity) throws SQLException {
        V result;
        if (entity == null) {
            result = null;
        } else if (!entity.isDeleted()) {
            entity.setDeleted(true);
            this.update(entity);
            result = entity;
        } else {
            // already deleted
            result = entity;
        }

        return result;
    }

}
