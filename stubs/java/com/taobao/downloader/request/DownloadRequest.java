/*
 * Stand-in for the maker's file download SDK (com.taobao.downloader, not served by any registry):
 * a download request, the items to fetch (a) and where they go (b). Only the fields the image
 * flow's TBDownloader sets are here; unnamed.FileDownloadManager does the work.
 */
package com.taobao.downloader.request;

import java.util.ArrayList;
import java.util.List;

public class DownloadRequest {
    /** The items to download. */
    public List<Item> a = new ArrayList<>();
    /** Where and for whom they are downloaded. */
    public Param b = new Param();
}
