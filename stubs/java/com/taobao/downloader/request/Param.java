/*
 * Stand-in for the maker's file download SDK (com.taobao.downloader): the request's settings, the
 * business id (a) and the directory the files are stored in (g).
 */
package com.taobao.downloader.request;

public class Param {
    /** The business id the download is made for. */
    public String a;
    /** The directory the files are saved in. */
    public String g;
}
