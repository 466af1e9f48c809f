/*
 * Mutable holder for one thumbnail request: source path, microsecond position, size and caller
 * tag.
 */
package com.taobao.tixel.api.android;

public class ThumbnailRequest
{
    public String path;

    public long positionUs;

    public int width = 0;

    public int height = 0;

    public Object tag;
}
