/*
 * Run as a standalone program, it has ORMLite write the ormlite_config table file that
 * DatabaseHelper loads from R.raw.
 */
package com.cyritra.android.core.dataprovider.local.dao;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

    public static void main(String[] args) throws SQLException, IOException {
        writeConfigFile("ormlite_config");
    }

}
