package com.taobao.tixel.android.media;

import android.media.MediaExtractor;
import android.media.MediaPlayer;

import com.taobao.taopai.media.MediaMuxer;
import com.taobao.taopai.tracking.Tracker;

import java.io.IOException;

import unnamed.DataSource4;

/**
 * Hands a media data source (a file path, or a content uri with its headers) to the platform's
 * player and extractor, and opens the muxer on an output path.
 */
public class MediaInterop {
    public static void setDataSource(MediaPlayer player, DataSource4 source) throws IOException {
        if (null != source.path) {
            player.setDataSource(source.path);
        } else {
            player.setDataSource(source.context, source.uri, source.headers);
        }
    }

    public static void setDataSource(MediaExtractor extractor, DataSource4 source) throws IOException {
        if (null != source.path) {
            extractor.setDataSource(source.path);
        } else {
            extractor.setDataSource(source.context, source.uri, source.headers);
        }
    }

    /**
     * The muxer writes to a file, so the output must name a path.
     */
    public static MediaMuxer createMuxer(DataSource4 output, Tracker tracker, int format) throws IOException {
        if (null == output.path) {
            throw new IOException("muxer output is not a file: " + output);
        }
        return new MediaMuxer(output.path, tracker, format);
    }
}
