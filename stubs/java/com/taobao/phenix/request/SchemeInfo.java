/*
 * Stand-in for the Phenix image library (see PhenixEvent): builds load URLs.
 */
package com.taobao.phenix.request;

public class SchemeInfo {
    public static final String FILE_SCHEME = "file://";

    /** The load URL of a local file path. */
    public static String wrapFile(String path) {
        return FILE_SCHEME + path;
    }
}
