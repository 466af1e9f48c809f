/*
 * Customizer that builds AnimatedEditorPage instances by key through createCustomizer and keeps
 * them in customizerCache. As long as createCustomizer returns non-null, each key is built only
 * once and later calls get the same instance.
 */
package com.taobao.taopai.custom.api.edit;

import android.text.TextUtils;

import com.taobao.taopai.custom.api.TaopaiCustomizer;

import java.util.HashMap;

import unnamed.AnimatedEditorPage;

public abstract class EditorVideoHubCustomizer extends TaopaiCustomizer {

    public static final String HUB_TAG = "customizer_hub";

    public final HashMap<String, AnimatedEditorPage> customizerCache = new HashMap<>();

    public final AnimatedEditorPage getCustomizer(String customizerType) {
        if (TextUtils.isEmpty(customizerType)) {
            return null;
        }
        // A null from createCustomizer is not cached, so the next call with that key tries again;
        // an empty or null key returns null without calling it.
        if (!this.customizerCache.containsKey(customizerType)) {
            AnimatedEditorPage customizer = this.createCustomizer(customizerType);
            if (null != customizer) {
                this.customizerCache.put(customizerType, customizer);
            }
            return customizer;
        }
        return this.customizerCache.get(customizerType);
    }

    public abstract AnimatedEditorPage createCustomizer(String customizerType);

}
