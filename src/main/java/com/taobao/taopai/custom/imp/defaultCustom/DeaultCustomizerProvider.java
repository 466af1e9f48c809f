/*
 * Provider for the default business scene that builds a media capture customizer and a video
 * editor customizer on load, clears both on release, and maps a numeric type code to one of them.
 */
package com.taobao.taopai.custom.imp.defaultCustom;

import com.taobao.taopai.custom.api.AbstractCustomizerProvider;
import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.custom.imp.defaultCustom.customizer.record.DefaultMediaCapCustomizer;
import com.taobao.taopai.custom.imp.defaultCustom.customizer.videoedit.DefaultVideoEditorCustomizer;

public class DeaultCustomizerProvider extends AbstractCustomizerProvider {

    /**
     * Scene name reported by getBizName.
     */
    public static final String BIZE_SENCE = "default";

    private DefaultMediaCapCustomizer mDefaultMediaCapCustomizer;

    private DefaultVideoEditorCustomizer mDefaultVideoEditorCustomizer;

    @Override
    public String getBizName() {
        return BIZE_SENCE;
    }

    @Override
    public void onLoaded() {
        mDefaultMediaCapCustomizer = new DefaultMediaCapCustomizer();
        mDefaultVideoEditorCustomizer = new DefaultVideoEditorCustomizer();
    }

    @Override
    public void onRelease() {
        mDefaultMediaCapCustomizer = null;
        mDefaultVideoEditorCustomizer = null;
    }

    @Override
    public TaopaiCustomizer onGetCustomizer(int type) {
        // Type 0 returns the media capture customizer and type 4 the video editor customizer.
        // Other codes return null, and so does any code before onLoaded or after onRelease, when
        // the fields are null.
        switch (type) {
            case 0:
                return mDefaultMediaCapCustomizer;
            case 4:
                return mDefaultVideoEditorCustomizer;
        }

        return null;
    }
}
