package com.alibaba.android.dingtalkim.base.util;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Message;

/**
 * The space (cloud drive) file data MsgDisplayType classifies a space message by.
 */
public final class SpaceDoUtils {

    private SpaceDoUtils() {
    }

    /**
     * The space data to show for a message: the one its extension carries (DingtalkMessageUtils
     * reads it). GUESS: no other source of a message's space data (cache, later update) is shown
     * in the tree, so the carried data is the resolved one; the caller applies the message's own
     * overrides (sp_mediaAuthUrl, sp_picStatus) itself.
     */
    public static SpaceDo resolveSpaceDo(SpaceDo spaceDo, Message message) {
        return spaceDo;
    }
}
