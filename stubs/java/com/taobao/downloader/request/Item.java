/*
 * Stand-in for the maker's file download SDK (com.taobao.downloader): one file to download, its
 * url (a) and the file name it is saved under (d).
 */
package com.taobao.downloader.request;

public class Item {
    /** The url. */
    public String a;
    /** The file name in the request's directory; the url's last segment when null. */
    public String d;
}
