/*
 * Provider for the testing business scene that creates its three customizers when loaded, drops
 * them on release, and hands one out by numeric type code. Before onLoaded or after onRelease,
 * every lookup returns null.
 */
package com.taobao.taopai.custom.imp.TestingCustom;

import com.taobao.taopai.custom.api.AbstractCustomizerProvider;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

public class TestingCustomProvider extends AbstractCustomizerProvider {

    /**
     * Scene name reported by getBizName.
     */
    public static final String BIZE_SENCE = "testing";

    private TestingMediaCapCustomizer mediaCapCustomizer;

    private TestingVideoEditorCustomizer videoEditorCustomizer;

    private TestingVideoEditorToolsCustomizer videoEditorToolsCustomizer;

    @Override
    public String getBizName() {
        return BIZE_SENCE;
    }

    @Override
    public void onLoaded() {
        mediaCapCustomizer = new TestingMediaCapCustomizer();
        videoEditorCustomizer = new TestingVideoEditorCustomizer();
        videoEditorToolsCustomizer = new TestingVideoEditorToolsCustomizer();
    }

    @Override
    public void onRelease() {
        mediaCapCustomizer = null;
        videoEditorCustomizer = null;
        videoEditorToolsCustomizer = null;
    }

    @Override
    public TaopaiCustomizer onGetCustomizer(int type) {
        // Type 2 returns the tools customizer and type 4 the video editor customizer. Any other
        // code, including 0, falls through to null, so the media capture customizer is not
        // returned by this switch.
        switch (type) {
            case 2:
                return videoEditorToolsCustomizer;
            case 4:
                return videoEditorCustomizer;
        }

        return null;
    }
}
