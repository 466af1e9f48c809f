/*
 * Builds two distinct segments that are equal field by field, including separate matrix arrays
 * with the same contents. A set size of one requires equals and hashCode to compare those arrays
 * by content rather than by identity.
 */
package com.taobao.taopai.media;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Segments that are equal count once in a hash set.
 */
public class MediaSegmentTest {

    private static MediaSegment segment() {
        MediaSegment s = new MediaSegment();
        s.path = "/sdcard/clip-1.mp4";
        s.inPoint = 0;
        s.outPoint = 3000;
        s.matrix = new float[] {1, 0, 0, 1};
        return s;
    }

    @Test
    public void equalSegmentsCountOnceInAHashSet() {
        Set<MediaSegment> set = new HashSet<>();
        set.add(segment());
        set.add(segment());
        assertEquals(1, set.size());
    }
}
