/*
 * Kinds of operation applied to a file, from recycling to group updates.
 */
package com.obtaren.qwnote.dinger;

public enum DingerFileOperation {
    RECYCLE,
    DELETE_PERMANENTLY,
    RECOVER,
    CLEAN_RED_DOT,
    UPDATE_GROUP;
}
