/*
 * Runs the frame texture through an ordered chain of GL effects, giving each effect the frame data
 * and face points. The final texture id is written back into the same AMProcessImageData that came
 * in. The chain is skipped unless enabled is set, the list is non-empty, the frame has positive
 * size and the texture id is non-negative. init and resize prepare the effects, and release
 * destroys them.
 */
package com.taobao.android.alimedia.processor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.FlagHolder;
import unnamed.GlEffect;
import unnamed.ListUtils2;

public class AMBeautyProcessor extends AMImageProcessor<AMProcessImageData, AMProcessImageData> {

    public final List<GlEffect> effects = new ArrayList<>();

    public boolean enabled = false;

    public AMBeautyProcessor(Context context) {

    }

    @Override
    public AMProcessImageData process(FlagHolder flag, List<AMProcessImageData> inputs) {
        // Only the first input is used, and an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        AMProcessImageData input = inputs.get(0);
        if (effects.size() > 0) {
            if (input.width > 0 && input.height > 0) {
                int texture = input.textureId;
                if (texture >= 0 && enabled) {
                    for (GlEffect shapeEffect : effects) {
                        shapeEffect.setFrameData(input.frameData);
                        shapeEffect.setFaceData(input.facePoints);
                        // Each effect draws from the previous effect's texture, so list order is
                        // rendering order: with effects [a, b], a draws the input texture and b
                        // draws a's result.
                        shapeEffect.draw(texture, input.transform);
                        texture = shapeEffect.getTextureId();
                    }
                    if (effects.size() > 0) {
                        // The input object is changed in place and returned, so anything else
                        // holding it sees the new texture id.
                        input.textureId = ListUtils2.getFromEnd(effects, 1).getTextureId();
                    }
                }
            }
        }
        return input;
    }

    @Override
    public void release() {
        for (GlEffect effect : effects) {
            effect.destroy();
        }
    }

    public void addEffect(GlEffect effect) {
        if (effect == null) {
            return;
        }
        effects.add(effect);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets the same flag as setEnabled.
     */
    public void setActive(boolean active) {
        this.enabled = active;
    }

    public void init() {
        for (GlEffect effect : effects) {
            effect.init();
        }
    }

    public void resize(int width, int height) {
        for (GlEffect effect : effects) {
            effect.setSize(width, height);
        }
    }

    public void removeEffect(GlEffect BeautyEffect) {
        if (BeautyEffect == null) {
            return;
        }
        effects.remove(BeautyEffect);
    }
}
