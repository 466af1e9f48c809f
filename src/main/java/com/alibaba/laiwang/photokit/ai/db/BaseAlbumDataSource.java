/*
 * Supplies the database file name and schema version shared by album data sources.
 */
package com.alibaba.laiwang.photokit.ai.db;

public class BaseAlbumDataSource {

    public static final int DB_VERSION = 1;

    public static final String DB_NAME = "DtSmartAlbum.db";

    public String getDatabaseName() {
        return DB_NAME;
    }
}
