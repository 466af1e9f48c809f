/*
 * Stand-in for the AMap location SDK's support layer, TableNotExistException (the maker's location engine, not
 * served). Thrown when a query names a table that is not there.
 */
package com.amap.location.support.db;

public class TableNotExistException extends RuntimeException {
    public TableNotExistException(String message) {
        super(message);
    }
}
