/*
 * Pack-specific DAO with no queries of its own; it binds DateVersionedDao to Pack, so callers get
 * newest-wins updates, soft deletes and not-deleted queries for packs.
 */
package com.cyritra.android.core.dataprovider.local.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.cyritra.android.core.dataprovider.entities.Pack;

import java.sql.SQLException;

public class PackDao extends DateVersionedDao<Pack> {

    public PackDao(ConnectionSource connectionSource, Class<Pack> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public PackDao(ConnectionSource connectionSource,DatabaseTableConfig<Pack> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
