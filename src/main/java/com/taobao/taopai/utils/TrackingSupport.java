package com.taobao.taopai.utils;

import android.media.MediaFormat;

import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

/**
 * The media a job wrote, as the track tree the mission log takes ("mediaTrack"): a group holding
 * one video or audio track named by the format's MIME type, spanning the format's duration.
 */
public final class TrackingSupport {

    private TrackingSupport() {
    }

    public static TrackGroup toTrackTree(MediaFormat format) {
        DefaultTixelDocument document = new DefaultTixelDocument(null, null);
        TrackGroup group = document.createNode(TrackGroup.class);
        String mime = MediaFormatSupport.getString(format, MediaFormat.KEY_MIME, null);
        Track track = null;
        if (null != mime && mime.startsWith("video/")) {
            track = document.createNode(VideoTrack.class);
        } else if (null != mime && mime.startsWith("audio/")) {
            track = document.createNode(AudioTrack.class);
        }
        if (null != track) {
            track.setName(mime);
            track.setInPoint(0);
            // the format's duration is in microseconds; the track's points are in seconds
            track.setOutPoint(MediaFormatSupport.getDuration(format, 0) / 1e6f);
            group.appendChild(track);
        }
        return group;
    }
}
