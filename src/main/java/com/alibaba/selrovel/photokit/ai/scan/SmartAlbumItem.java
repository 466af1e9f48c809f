package com.alibaba.selrovel.photokit.ai.scan;

/**
 * One gallery row the smart-album scan reads from the media store: its id, file path, date in
 * seconds (ConvertUtil turns it into milliseconds), media type and duration.
 */
public class SmartAlbumItem {

    private final long id;
    private final String localUrl;
    private final long date;
    private final int mediaType;
    private final long duration;

    public SmartAlbumItem(long id, String localUrl, long date, int mediaType, long duration) {
        this.id = id;
        this.localUrl = localUrl;
        this.date = date;
        this.mediaType = mediaType;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public long getDate() {
        return date;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getDuration() {
        return duration;
    }
}
