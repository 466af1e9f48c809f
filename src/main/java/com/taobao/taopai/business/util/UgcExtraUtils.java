package com.taobao.taopai.business.util;

import android.text.TextUtils;

import com.taobao.taopai.business.common.model.TaopaiParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records what the user applied into the params' UGC extras (ugcExtraMap): the filter's id, and
 * the stickers (pasters) as a comma-separated list, so the publish carries them.
 */
public class UgcExtraUtils {

    public static final String KEY_FILTER = "filter";
    public static final String KEY_PASTER = "paster";

    public static void recordFilter(TaopaiParams params, String filterId) {
        put(params, KEY_FILTER, filterId);
    }

    /** The recorder applies one sticker at a time. */
    public static void setPaster(TaopaiParams params, String pasterId) {
        put(params, KEY_PASTER, pasterId);
    }

    public static void clearPaster(TaopaiParams params) {
        put(params, KEY_PASTER, null);
    }

    /** The image editor can add several; a paster already listed is not added again. */
    public static void recordPasterAdded(TaopaiParams params, String paster) {
        List<String> pasters = getPasters(params);
        if (TextUtils.isEmpty(paster) || pasters.contains(paster)) {
            return;
        }
        pasters.add(paster);
        put(params, KEY_PASTER, TextUtils.join(",", pasters));
    }

    public static void recordPasterRemoved(TaopaiParams params, String paster) {
        List<String> pasters = getPasters(params);
        if (pasters.remove(paster)) {
            put(params, KEY_PASTER, pasters.isEmpty() ? null : TextUtils.join(",", pasters));
        }
    }

    public static List<String> getPasters(TaopaiParams params) {
        String value = params.ugcExtraMap.get(KEY_PASTER);
        return TextUtils.isEmpty(value) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }

    /** The map is a Hashtable: an empty value removes the key. */
    public static void put(TaopaiParams params, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            params.ugcExtraMap.remove(key);
        } else {
            params.ugcExtraMap.put(key, value);
        }
    }
}
