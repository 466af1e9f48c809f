/*
 * Video editor customizer base: its type is fixed to TYPE_VIDEO_EDITOR, and subclasses supply a
 * JSON editor config for a given context plus the SkillRegistry members.
 */
package com.taobao.taopai.custom.api.edit;

import android.content.Context;

import com.taobao.taopai.custom.api.TaopaiCustomizer;

import org.json.JSONObject;

import unnamed.SkillRegistry;

public abstract class EditorVideoCustomizer extends TaopaiCustomizer implements SkillRegistry {

   @Override
    public int getType() {
        return TaopaiCustomizer.TYPE_VIDEO_EDITOR;
    }

    abstract public JSONObject getEditorConfig(Context context);
}
