/*
 * Supplies the editor's video hub unit. It reports type 4, has no name and needs no preparation,
 * and builds a hub page only for the name "customizer_hub".
 */
package com.taobao.taopai.custom.imp.defaultCustom.customizer.videoedit;

import com.taobao.taopai.custom.api.edit.EditorVideoHubCustomizer;

import unnamed.AnimatedEditorPage;
import unnamed.HubPageFragment;

/**
 * 默认视频编辑单元
 */
public class DefaultVideoEditorCustomizer extends EditorVideoHubCustomizer {
    @Override
    public void prepare() {
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getCustomizerName() {
        return null;
    }

    @Override
    public AnimatedEditorPage createCustomizer(String customizerName) {
        // Any other name yields null.
        switch (customizerName) {
            case "customizer_hub": {
                return new HubPageFragment();
            }
        }

        return null;
    }
}
