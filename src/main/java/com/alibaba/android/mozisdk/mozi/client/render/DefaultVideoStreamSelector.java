/*
 * Picks a stream to render, considering only non-null streams whose video source type is
 * non-empty. The first screen-cast among them wins, otherwise the first such stream is returned,
 * and null comes back when none qualify or the list is null or empty.
 */
package com.alibaba.android.mozisdk.mozi.client.render;

import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.List;

import owt.base.Stream;

import unnamed.MediaStream2;
import unnamed.StreamSelector;

public class DefaultVideoStreamSelector implements StreamSelector {
    @Override
    public MediaStream2 select(List<MediaStream2> streams) {
        if (CollectionUtils.isEmpty(streams)) {
            return null;
        }

        MediaStream2 defaultStream = null;
        for (MediaStream2 stream : streams) {
            if (stream != null && !StringUtil.isEmptyString(stream.getVideoSourceType())) {

                // E.g. [camera, screen]: camera is recorded first, then replaced by screen and the
                // loop stops; [camera, other] keeps camera.
                if (defaultStream == null) {
                    defaultStream = stream;
                }

                if (StringUtil.isEqual(stream.getVideoSourceType(), Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST.type)) {
                    defaultStream = stream;
                    break;
                }

            }
        }

        return defaultStream;
    }

}
