package com.taobao.taopai.media;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the media engine's native MP4 segment joiner (NativeMediaJoiner's native library,
 * which no registry serves and this build does not have): joins the segments end to end with the
 * platform's MediaExtractor and MediaMuxer. The first segment's video and audio tracks make the
 * output's tracks; each segment's samples follow the previous segment's, its length taken as
 * outPoint - inPoint (or its last sample when that is not set).
 */
public final class MediaMuxerJoiner {

    private MediaMuxerJoiner() {
    }

    public static void join(String output, MediaSegment[] segments) throws IOException {
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            Map<String, Integer> outputTracks = new HashMap<>();
            MediaExtractor first = new MediaExtractor();
            try {
                first.setDataSource(segments[0].path);
                for (int i = 0; i < first.getTrackCount(); i++) {
                    MediaFormat format = first.getTrackFormat(i);
                    String kind = kind(format);
                    if (kind != null && !outputTracks.containsKey(kind)) {
                        outputTracks.put(kind, muxer.addTrack(format));
                    }
                }
            } finally {
                first.release();
            }
            muxer.start();

            ByteBuffer buffer = ByteBuffer.allocate(4 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long base = 0;
            for (MediaSegment segment : segments) {
                long end = append(muxer, outputTracks, segment.path, base, buffer, info);
                long length = segment.outPoint - segment.inPoint;
                base += length > 0 ? length : end - base;
            }
            muxer.stop();
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new IOException("cannot join into " + output, e);
        } finally {
            muxer.release();
        }
    }

    /** Writes the file's samples at base; returns the end of its last sample. */
    private static long append(MediaMuxer muxer, Map<String, Integer> outputTracks, String path, long base,
                               ByteBuffer buffer, MediaCodec.BufferInfo info) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        long end = base;
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String kind = kind(extractor.getTrackFormat(i));
                Integer track = kind == null ? null : outputTracks.get(kind);
                if (track == null) {
                    continue;
                }
                extractor.selectTrack(i);
                int size;
                while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                    long time = base + extractor.getSampleTime();
                    int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    info.set(0, size, time, flags);
                    muxer.writeSampleData(track, buffer, info);
                    end = Math.max(end, time);
                    extractor.advance();
                }
                extractor.unselectTrack(i);
            }
        } finally {
            extractor.release();
        }
        return end;
    }

    private static String kind(MediaFormat format) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (mime == null) {
            return null;
        }
        return mime.startsWith("video/") ? "video" : mime.startsWith("audio/") ? "audio" : null;
    }
}
