/*
 * Stand-in for the Bee database library's DataType (the maker's ORM over its encrypted SQLite,
 * not served): SQLite column types; getValue is the type in SQL.
 */
package com.alibaba.bee.impl.table;

public enum DataType {
    INTEGER("INTEGER"),
    REAL("REAL"),
    TEXT("TEXT"),
    BLOB("BLOB");

    private final String mValue;

    DataType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
