/*
 * Plain holder pairing the output file with the media items to join.
 */
package com.taobao.tixel.api.media.task;

import java.io.File;

import unnamed.MediaItem;
import android.annotation.NonNull;

public class MediaJoinCreateInfo {
    @NonNull
    public File outputFile;

    @NonNull
    public MediaItem[] mediaItems;
}
