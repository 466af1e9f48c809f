/*
 * Editor-hub customizer that reports type 4 and builds an EditorContext2 only for the name
 * "customizer_hub"; any other name gives null. prepare does nothing and the customizer name is
 * null.
 */
package com.taobao.taopai.custom.videoedit;

import com.taobao.taopai.custom.api.edit.EditorVideoHubCustomizer;

import unnamed.AnimatedEditorPage;
import unnamed.EditorContext2;

/**
 * 视频编辑页的总控制
 */
public class DDVideoEditorCustomizer extends EditorVideoHubCustomizer {
    @Override
    public void prepare() {

    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public AnimatedEditorPage createCustomizer(String name) {
        switch (name) {
            case "customizer_hub":
                return new EditorContext2();
            default:
                return null;
        }
    }

    @Override
    public String getCustomizerName() {
        return null;
    }
}
