/*
 * Adds nothing to DateVersionedDao. Its two constructors only forward the connection source
 * together with either the entity class or a ready table configuration, the two ways ORMLite can
 * build a DAO.
 */
package com.cyritra.android.core.dataprovider.local.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.cyritra.android.core.dataprovider.entities.Category;

import java.sql.SQLException;

/**
 * DAO for Category. Reconciling by modified date and soft delete both come from DateVersionedDao.
 */
public class CategoryDao extends DateVersionedDao<Category> {

    public CategoryDao(ConnectionSource connectionSource, Class<Category> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public CategoryDao(ConnectionSource connectionSource,DatabaseTableConfig<Category> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
