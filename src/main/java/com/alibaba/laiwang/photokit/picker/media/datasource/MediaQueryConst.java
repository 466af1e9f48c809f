/*
 * Central names for the MediaStore Files columns, media-type codes and external-volume URI used to
 * query images and videos from one table.
 */
package com.alibaba.laiwang.photokit.picker.media.datasource;

import android.net.Uri;
import android.provider.MediaStore;

public class MediaQueryConst {
    
    public static final String idColumn =  MediaStore.Files.FileColumns._ID;
    
    public static final String dataColumn = MediaStore.Files.FileColumns.DATA;
    
    public static final String durationColumn = MediaStore.Files.FileColumns.DURATION;
    
    public static final String mediaTypeColumn = MediaStore.Files.FileColumns.MEDIA_TYPE;

    public static final String mimeTypeColumn = MediaStore.Files.FileColumns.MIME_TYPE;

    public static final String sizeColumn = MediaStore.Files.FileColumns.SIZE;

    public static final String displayNameColumn = MediaStore.Files.FileColumns.DISPLAY_NAME;

    public static final String dateModifiedColumn = MediaStore.Files.FileColumns.DATE_MODIFIED;
    
    /**
     * A literal column name; unlike the others, it does not come from
     * MediaStore.Files.FileColumns.
     */
    public static final String mpIdColumn = "mp_id";

    public static final int imageMediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;

    public static final int videoMediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    
    /**
     * Content URI of the Files table on the primary external volume, which holds images, videos
     * and other files together.
     */
    public static final Uri filesUri = MediaStore.Files.getContentUri("external");
}
