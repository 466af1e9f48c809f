/*
 * Customizer provider for the business name "dingding". load creates a new instance of each of the
 * four customizers, onGetCustomizer hands them out by type, and release drops them. Before load
 * and after release, every lookup therefore returns null. Any type without a case, including
 * TYPE_IMAGE_EDITOR, also gets null.
 */
package com.taobao.taopai.custom;

import com.taobao.taopai.custom.api.AbstractCustomizerProvider;
import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.custom.record.DDMediaCapCustomizer;
import com.taobao.taopai.custom.record.DDMediaCapToolCustomizer;
import com.taobao.taopai.custom.videoedit.DDVideoEditorCustomizer;
import com.taobao.taopai.custom.videoedit.DDVideoEditorToolCustomizer;

public class DDCustomizerProvider extends AbstractCustomizerProvider {
    public static final String BIZE_SENCE = "dingding";

    private DDMediaCapCustomizer mDDMediaCapCustomizer;
    private DDVideoEditorCustomizer mDDVideoEditorCustomizer;
    private DDMediaCapToolCustomizer mDDMediaCapToolCustomizer;
    private DDVideoEditorToolCustomizer mDDVideoEditorToolCustomizer;

    @Override
    public String getBizName() {
        return BIZE_SENCE;
    }

    @Override
    public TaopaiCustomizer onGetCustomizer(@TaopaiCustomizer.CustomizerType int type) {
        switch (type) {
            case TaopaiCustomizer.TYPE_MEDIA_CAPTURE:
                return mDDMediaCapCustomizer;
            case TaopaiCustomizer.TYPE_MEDIA_CAPTURE_TOOL:
                return mDDMediaCapToolCustomizer;
            case TaopaiCustomizer.TYPE_VIDEO_EDITOR:
                return mDDVideoEditorToolCustomizer;
            case TaopaiCustomizer.TYPE_VIDEO_EDITOR_TOOL:
                return mDDVideoEditorCustomizer;
            default:
                return null;
        }
    }

    @Override
    public void onLoaded() {
        // Reached through AbstractCustomizerProvider.load; calling it again replaces every
        // instance with a new one.
        mDDMediaCapCustomizer = new DDMediaCapCustomizer();
        mDDMediaCapToolCustomizer = new DDMediaCapToolCustomizer();
        mDDVideoEditorCustomizer = new DDVideoEditorCustomizer();
        mDDVideoEditorToolCustomizer = new DDVideoEditorToolCustomizer();
    }

    @Override
    public void onRelease() {
        // Reached through release; the customizers are only dereferenced here and are not asked to
        // free anything.
        mDDMediaCapCustomizer = null;
        mDDMediaCapToolCustomizer = null;
        mDDVideoEditorCustomizer = null;
        mDDVideoEditorToolCustomizer = null;
    }
}
