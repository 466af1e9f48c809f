/*
 * Picks which stream to render from a list: the first screen-cast stream if there is one,
 * otherwise the list's first element, and null for a null or empty list.
 */
package com.alibaba.android.mozisdk.mozi.client.render;

import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.List;

import owt.base.Stream;

import unnamed.MediaStream2;
import unnamed.StreamSelector;

public class DefaultStreamSelector implements StreamSelector {
    /**
     * Prefers a screen-cast stream, otherwise the first stream in the list.
     */
    @Override
    public MediaStream2 select(List<MediaStream2> streams) {
        if (CollectionUtils.isEmpty(streams)) {
            return null;
        }

        for (MediaStream2 stream : streams) {
            // Null entries are skipped during the screen-cast scan.
            if (stream != null && StringUtil.isEqual(stream.getVideoSourceType(), Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST.type)) {
                return stream;
            }
        }

        // The fallback is index 0 even if that entry is null, e.g. [null, camera] returns null.
        return streams.get(0);
    }

}
