/*
 * Stand-in for the AMap location SDK's support layer, IAmapCursor (the maker's location engine, not
 * served). Rows read from a database.
 */
package com.amap.location.support.db;

public interface IAmapCursor {
    void close();

    byte[] getBlob(int index);

    int getColumnIndex(String columnName);

    int getCount();

    double getDouble(int index);

    float getFloat(int index);

    int getInt(int index);

    long getLong(int index);

    short getShort(int index);

    String getString(int index);

    boolean moveToNext();

    boolean isAfterLast();

    boolean moveToFirst();
}
