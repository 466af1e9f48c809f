/*
 * Sends draft-restore and draft-save clicks as control events on the image edit page. Each event
 * carries the business type and scene taken from the given params.
 */
package com.taobao.taopai.business.ut;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.TPUTUtil;

import java.util.HashMap;

public class BotangDataTracker {
    public static final String BIZ_TYPE_KEY = "biz_type";
    public static final String BIZ_SCENE_KEY = "biz_scene";

    public static void trackDraftRestore(TaopaiParams params) {
        HashMap<String, String> commonMap = new TPUTUtil.CommonMap<String, String>();

        commonMap.put(BIZ_TYPE_KEY, params.bizType);
        commonMap.put(BIZ_SCENE_KEY, params.bizScene);

        // The two methods differ only in this control name; the page and component names stay
        // fixed.
        TPUTUtil.sendControlEvent("Page_ImageEdit", "Button", "DraftRestore", commonMap);
    }

    public static void trackDraftSave(TaopaiParams params) {
        HashMap<String, String> commonMap = new TPUTUtil.CommonMap<String, String>();

        commonMap.put(BIZ_TYPE_KEY, params.bizType);
        commonMap.put(BIZ_SCENE_KEY, params.bizScene);

        TPUTUtil.sendControlEvent("Page_ImageEdit", "Button", "DraftSave", commonMap);
    }
}
