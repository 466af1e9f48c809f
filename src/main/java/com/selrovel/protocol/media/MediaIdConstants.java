/*
 * Holds shared strings and integers used in media ids and media paths. The "/media/" and
 * "ddmedia/" values are the same as the literals that MediaIdEncoding.isMediaUrl looks for.
 */
package com.selrovel.protocol.media;

public class MediaIdConstants {
	public static final String AT_SIGN = "@";
	public static final String DOLLAR_PREFIX = "$";
	public static final int INVALID_VALUE = -1;
	public static final int DEFAULT_VALUE = 0;
	public static final int VERSION_2 = 2;
	public static final String DDMEDIA_PATH = "ddmedia/";
	public static final String MEDIA_PATH = "/media/";
}
