/*
 * Builds an audio time source that loops a track's trimmed range, scaling the range bounds by one
 * million into the microsecond units that the repeater's builder works in.
 */
package com.taobao.taopai.mediafw;

import com.taobao.taopai.mediafw.impl.AudioRangeRepeater;
import com.taobao.tixel.dom.v1.AudioTrack;

import unnamed.TimeRangeTimeEdit;
import unnamed.SeekableLongSource;
import unnamed.TimeEdit;

public class ProjectInterop {

    /**
     * Returns null unless the track has a TimeRangeTimeEdit with start < end. Callers must handle
     * null.
     */
    public static SeekableLongSource createAudioRepeater(AudioTrack track) {
        TimeEdit timeEdit = track.getTimeEdit();
        if (timeEdit instanceof TimeRangeTimeEdit) {
            TimeRangeTimeEdit range = (TimeRangeTimeEdit)timeEdit;
            if (range.getRangeStart() < range.getRangeEnd()) {
                // Example: a range of 1.5 to 4.0 gives begin 1500000 and end 4000000. Products
                // larger than Integer.MAX_VALUE saturate to it under the int cast.
                int begin = (int)(range.getRangeStart() * 1e6f);
                int end = (int)(range.getRangeEnd() * 1e6f);
                AudioRangeRepeater.Builder repeater = new AudioRangeRepeater.Builder();

                repeater.setRange(begin, end);
                // Pass-through makes frameTime return sample times unchanged, and unlimited makes
                // the duration Long.MAX_VALUE, so the repeater wraps the range with no
                // total-length cutoff.
                repeater.setPassThrough(true);
                repeater.setUnlimited(true);

                return repeater.build();
            }
        }
        return null;
    }

}
