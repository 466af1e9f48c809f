/*
 * Builds and reads muteAll commands whose text is a flat JSON object of string values. Both
 * builders add a streamIds JSON array of the remote stream ids other than the MCU's. They add it
 * only when the engine's EXTERNAL_USER_ENABLED gray key is on and that list is non-empty.
 * isForceMute reads the force key back and treats any positive integer as forced.
 */
package com.alibaba.android.mozisdk.mozi.commands;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.helper.StreamHelper;
import com.alibaba.android.mozisdk.request.MuteAllRequest;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

import unnamed.MapHelper;
import android.annotation.NonNull;

/**
 * Mute all command
 */
public class MuteAllCommand {

    public static final String TRUE_VALUE = "1";
    public static final String FORCE_KEY = "force";
    public static final String ENABLE_MUTE_TRANSLATOR_KEY = "enableMuteTranslator";
    public static final String STREAM_IDS_KEY = "streamIds";

    /**
     * Always writes both flags as "1" or "0": force carries audioMuted and enableMuteTranslator
     * carries videoMuted. For example, audioMuted true and videoMuted false with no stream ids
     * give force "1" and enableMuteTranslator "0".
     */
    public static ConfCommand createMuteAllCommand(@NonNull IConfSession session, @NonNull MuteAllRequest request) {
        ConfCommand command = new ConfCommand(ConfCommand.CommandType.muteAll);
        String[] streamIds = null;
        if (ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.EXTERNAL_USER_ENABLED)) {
            List<String> streamIdList = StreamHelper.getRemoteStreamIdsExceptMcu(session);
            if (!CollectionUtils.isEmpty(streamIdList)) {
                streamIds = streamIdList.toArray(new String[streamIdList.size()]);
            }
        }

        HashMap<String, String> map = new HashMap<>();
        if (streamIds != null) {
            map.put(STREAM_IDS_KEY, JsonUtil.toJsonArray(streamIds));
        }
        map.put(FORCE_KEY, request.audioMuted ? TRUE_VALUE : "0");
        map.put(ENABLE_MUTE_TRANSLATOR_KEY, request.videoMuted ? TRUE_VALUE : "0");
        command.text = JsonUtil.mapToJson(map);
        return command;
    }


    /**
     * Unlike createMuteAllCommand, this writes force only when it is true. With force false and no
     * stream ids, text is never assigned. With force false and ids present, text holds only the
     * streamIds array.
     */
    public static ConfCommand createMuteAllCommandWithForce(IConfSession session, boolean force) {
        ConfCommand muteAll = new ConfCommand(ConfCommand.CommandType.muteAll);
        String[] streamIds = null;
        if (ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.EXTERNAL_USER_ENABLED)) {
            List<String> streamIdList = StreamHelper.getRemoteStreamIdsExceptMcu(session);
            if (!CollectionUtils.isEmpty(streamIdList)) {
                streamIds = streamIdList.toArray(new String[streamIdList.size()]);
            }
        }
        if (force) {
            // Typed as HashMap, so streamIds can be added to the map after it is created.
            HashMap<String, String> map = MapHelper.singletonMap(FORCE_KEY, TRUE_VALUE);
            if (streamIds != null) {
                map.put(STREAM_IDS_KEY, JsonUtil.toJsonArray(streamIds));
            }
            muteAll.text = JsonUtil.mapToJson(map);
        } else if (streamIds != null) {
            muteAll.text = JsonUtil.arrayPairToJson(STREAM_IDS_KEY, streamIds);
        }
        return muteAll;
    }

    public static boolean isForceMute(ConfCommand command) {
        if (command == null || StringUtil.isEmptyString(command.getText())) {
            return false;
        }
        // A missing or non-numeric force value falls back to 0, meaning not forced; "1" parses to
        // 1 and returns true.
        int force = ConvertUtil.parseIntOr(JsonUtil.optStringFrom(command.getText(), FORCE_KEY), 0);
        return force > 0;
    }
}
