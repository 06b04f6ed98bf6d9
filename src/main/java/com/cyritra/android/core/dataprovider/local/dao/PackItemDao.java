/*
 * Binds DateVersionedDao to PackItem and adds nothing else; the two constructors mirror the
 * parent's, taking either the entity class or a table config, since DaoManager may call either.
 */
package com.cyritra.android.core.dataprovider.local.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.cyritra.android.core.dataprovider.entities.PackItem;

import java.sql.SQLException;

public class PackItemDao extends DateVersionedDao<PackItem> {

    public PackItemDao(ConnectionSource connectionSource, Class<PackItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public PackItemDao(ConnectionSource connectionSource,DatabaseTableConfig<PackItem> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
