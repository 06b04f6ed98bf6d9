/*
 * Opens the local SQLite database through ORMLite, creates the four entity tables, migrates older
 * schemas step by step, and hands out one cached DAO per entity. Each getter builds its DAO from
 * the inherited connectionSource on first use, and close() drops the cache so later calls rebuild
 * them. onUpgrade reuses onCreate and the getters, so both must work while an upgrade is running.
 */
package com.cyritra.android.core.dataprovider.local.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cyritra.android.core.R;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.MGPUser;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /** LOCAL DATABASE DEFINITIONS ------------------------------------------ */
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "cyritra.db";

    /** DAOS / DataProviders ------------------------------------------------ */
    private MGPUserDao mgpUserDao = null;
    /**
     * These DAO fields, like mgpUserDao above, stay null until their getter first runs, and again
     * after close().
     */
    private PackDao packDao = null;
    private PackItemDao packItemDao = null;
    private CategoryDao categoryDao = null;

    public DatabaseHelper(Context applicationContext) {
        // Table definitions are read from the R.raw.ormlite_config resource rather than from
        // annotation scanning, so that file has to be regenerated with DatabaseConfigUtil when
        // entity fields change.
        super(applicationContext, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Log.d(TAG, "onCreate");
            // createTableIfNotExists leaves existing tables alone, which lets onUpgrade call this
            // method to add only the tables an older schema lacks.
            TableUtils.createTableIfNotExists(connectionSource, MGPUser.class);
            TableUtils.createTableIfNotExists(connectionSource, Pack.class);
            TableUtils.createTableIfNotExists(connectionSource, PackItem.class);
            TableUtils.createTableIfNotExists(connectionSource, Category.class);
        }
        catch (SQLException e) {
            Log.e(TAG, "Can't create database", e);
            // onCreate cannot throw the checked SQLException, so it is rethrown unchecked and
            // opening the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.d(TAG, "Database Upgrade from [" + oldVersion + "] to [" + newVersion + "].");
            // Creates any table the old schema lacked, such as mgpUser when coming from below
            // version 5; existing tables keep their old columns, so the ALTER steps below add the
            // new ones.
            onCreate(database, connectionSource);
            // The blocks are cumulative, not exclusive: from version 1 all four run in order,
            // while from version 3 only the version-4 and version-5 blocks run. A new schema
            // version needs a new block here and a higher DATABASE_VERSION.
            if(oldVersion < 2){
                Log.d(TAG, "pack: adding categoryID");
                PackDao packDao = getPackDao();
                packDao.executeRaw("ALTER TABLE 'pack' ADD COLUMN 'categoryID' VARCHAR");
            }
            if(oldVersion < 3){
                Log.d(TAG, "packItem: adding parentID and isContainer");
                PackItemDao packItemDao = getPackItemDao();
                packItemDao.executeRaw("ALTER TABLE 'packItem' ADD COLUMN 'parentID' VARCHAR");
                packItemDao.executeRaw("ALTER TABLE 'packItem' ADD COLUMN 'isContainer' BOOLEAN");
            }
            if(oldVersion < 4){
                Log.d(TAG, "packItem: adding imageID and thumbnailID");
                PackItemDao packItemDao = getPackItemDao();
                packItemDao.executeRaw("ALTER TABLE 'packItem' ADD COLUMN 'imageID' VARCHAR");
                packItemDao.executeRaw("ALTER TABLE 'packItem' ADD COLUMN 'thumbnailID' VARCHAR");
            }
            if(oldVersion < 5){
                // the table itself is created by onCreate above
                Log.d(TAG, "mgpUser: creating table");
            }
        }
        catch (SQLException e) {
            Log.e(TAG, "Can't upgrade databases", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the DAO lazily and caches it; the assignment relies on the table config naming
     * MGPUserDao as this entity's DAO class, and each getter below does the same for its own
     * entity.
     */
    public MGPUserDao getMGPUserDao() throws SQLException {
        if (mgpUserDao == null) {
            mgpUserDao = DaoManager.createDao(connectionSource, MGPUser.class);
        }
        return mgpUserDao;
    }

    public PackDao getPackDao() throws SQLException {
        if (packDao == null) {
            packDao = DaoManager.createDao(connectionSource, Pack.class);
        }
        return packDao;
    }

    public PackItemDao getPackItemDao() throws SQLException {
        if (packItemDao == null) {
            packItemDao = DaoManager.createDao(connectionSource, PackItem.class);
        }
        return packItemDao;
    }

    public CategoryDao getcategoryDao() throws SQLException {
        if (categoryDao == null) {
            categoryDao = DaoManager.createDao(connectionSource, Category.class);
        }
        return categoryDao;
    }

    @Override
    public void close() {
        // The parent closes the connection source, and clearing the cached DAOs makes the next
        // getter build fresh ones.
        super.close();
        mgpUserDao = null;
        packDao = null;
        packItemDao = null;
        categoryDao  = null;
    }
}
