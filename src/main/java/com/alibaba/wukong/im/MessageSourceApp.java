/*
 * Serializable holder of a message's source app id and localized display names. It converts to and
 * from the IDL model and can be parsed from JSON, and each converter returns null for null input.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.wukong.idl.im.models.MessageSourceAppModel;
import com.alibaba.wukong.im.utils.Utils;

import java.io.Serializable;
import java.util.Map;

import android.annotation.Nullable;

public class MessageSourceApp implements Serializable {
    /**
     * Copies the id and the displayNameI18n reference, so the map is shared with the model rather
     * than copied.
     */
    public static @Nullable
    MessageSourceApp fromIdl(@Nullable MessageSourceAppModel idl) {
        if (null == idl) {
            return null;
        }

        MessageSourceApp data = new MessageSourceApp();
        data.id = idl.id;
        data.displayNameI18n = idl.displayNameI18n;
        return data;

    }

    public static @Nullable
    MessageSourceApp fromString(@Nullable String json) {
        // TextUtils.isEmpty treats null and an empty string alike, so both return null without
        // parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return Utils.parseJsonObject(json, MessageSourceApp.class);
        }
    }

    /**
     * Mirror of fromIdl: copies the id and shares the same map instance.
     */
    public static @Nullable
    MessageSourceAppModel toIdl(@Nullable MessageSourceApp data) {
        if (null == data) {
            return null;
        }

        MessageSourceAppModel idl = new MessageSourceAppModel();
        idl.id = data.id;
        idl.displayNameI18n = data.displayNameI18n;

        return idl;
    }

    @Nullable
    public String id;
    @Nullable
    public Map<String, String> displayNameI18n;
}
