/*
 * Joins media files into one output. SequenceBuilder turns the paths into segments, and the native
 * joiner is configured from the first segment's file. Each segment is then appended with its in
 * point, out point and offset. close runs even when a step throws.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.media.task.SequenceBuilder;

@Deprecated
public class MediaJobCompat {

    public static void joinSegments(String[] input, String out) throws Throwable {
        SequenceBuilder builder = new SequenceBuilder();
        builder.addFiles(input);
        MediaSegment[] segments = builder.getSegmentArray();

        NativeMediaJoiner muxer = new NativeMediaJoiner(out);

        try {
            muxer.configure(segments[0].path);
            for (MediaSegment s: segments) {
                muxer.append(s.path, s.inPoint, s.outPoint, s.offset);
            }
            muxer.finish();
        } finally {
            muxer.close();
        }
    }
}
