/*
 * Turns configured JSON text into entries of this JSONObject itself. A subclass supplies the text
 * through getJsonString, and activate parses it and copies each top-level key across with put.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.utils;

import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

import java.util.Iterator;

import org.json.JSONObject;

import unnamed.Activatable;
import unnamed.PluginDeclaration;
import unnamed.PropertyAnnotation;

@PluginDeclaration(value = "json")
public abstract class JSONPlugin extends JSONObject implements Activatable {

    @PropertyAnnotation(value = "value", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public abstract String getJsonString();

    @Override
    public void activate() {
        String jsonString = getJsonString();
        // Null or empty text leaves the object unchanged, and any parse error is swallowed.
        // Existing keys are overwritten and keys missing from the new text are kept, so repeated
        // activation merges rather than replaces.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                Iterator<String> iterator = json.keys();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        put(key, json.get(key));
                    }
                }
            } catch (Throwable e) {// ignore
            }
        }
    }
}
