/*
 * Video editor hub customizer that reports type 4, the code the testing provider maps to it, and
 * builds a hub fragment provider page only for the name customizer_hub.
 */
package com.taobao.taopai.custom.imp.TestingCustom;

import com.taobao.taopai.custom.api.edit.EditorVideoHubCustomizer;

import unnamed.AnimatedEditorPage;
import unnamed.HubFragmentProvider;

public class TestingVideoEditorCustomizer extends EditorVideoHubCustomizer {
    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getCustomizerName() {
        return null;
    }

    @Override
    public void prepare() {

    }

    @Override
    public AnimatedEditorPage createCustomizer(String name) {
        // Any other name returns null, and a null name throws from the String switch.
        switch (name) {
            case "customizer_hub":
                return new HubFragmentProvider();
        }
        return null;
    }
}
