/*
 * DAO for MGPUser rows that adds a lookup by account name on top of DateVersionedDao's newest-wins
 * update and soft delete.
 */
package com.cyritra.android.core.dataprovider.local.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.cyritra.android.core.dataprovider.entities.MGPUser;

import java.sql.SQLException;
import java.util.List;

public class MGPUserDao extends DateVersionedDao<MGPUser> {

    public MGPUserDao(ConnectionSource connectionSource, Class<MGPUser> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public MGPUserDao(ConnectionSource connectionSource,DatabaseTableConfig<MGPUser> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Returns null when no row matches and the row itself when exactly one does; two or more rows
     * sharing an accountName value throw IllegalStateException rather than picking one.
     */
    public MGPUser queryForAccountName(String accountName) throws SQLException {
        List<MGPUser> results = queryForEq("accountName", accountName);
        if(results.size() > 1){
            String msg = "There can only be one of each account name.";
            throw new IllegalStateException(msg);
        }

        return (results.size() == 0) ? null : results.get(0);
    }

}
