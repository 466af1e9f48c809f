/*
 * Image editor customizer base that fixes its type to TYPE_IMAGE_EDITOR and leaves everything else
 * to subclasses.
 */
package com.taobao.taopai.custom.api.edit;

import com.taobao.taopai.custom.api.TaopaiCustomizer;

public abstract class EditorImageCustomizer extends TaopaiCustomizer {

    @Override
    public int getType() {
        return TaopaiCustomizer.TYPE_IMAGE_EDITOR;
    }

}
