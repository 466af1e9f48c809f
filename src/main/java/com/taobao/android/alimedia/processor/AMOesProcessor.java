/*
 * Runs the first input's texture through an ordered chain of GL effects only when the input is not
 * marked isTexture2D, and replaces its textureId with the chain's result. There is no enabled
 * switch, so the chain runs whenever it holds effects, the frame has positive size and the texture
 * id is non-negative.
 */
package com.taobao.android.alimedia.processor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.FlagHolder;
import unnamed.GlEffect;
import unnamed.ListUtils2;

public class AMOesProcessor extends AMImageProcessor<AMProcessImageData, AMProcessImageData> {

    public final List<GlEffect> effects = new ArrayList<>();

    public AMOesProcessor(Context context) {

    }

    @Override
    public AMProcessImageData process(FlagHolder flag, List<AMProcessImageData> inputs) {
        // Only the first input is read, and an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        AMProcessImageData input = inputs.get(0);
        if (effects.size() > 0) {
            if (input.width > 0 && input.height > 0) {
                int texture = input.textureId;
                if (texture >= 0 && !input.isTexture2D) {
                    for (GlEffect glEffect : effects) {
                        glEffect.setFrameData(input.frameData);
                        // Each effect draws the previous one's output texture, so insertion order
                        // decides the drawing order.
                        glEffect.draw(texture, input.transform);
                        texture = glEffect.getTextureId();
                    }
                    if (effects.size() > 0) {
                        // The input is changed in place and returned rather than copied.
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

    /**
     * Removes the first matching entry without destroying it, so the caller still owns the
     * effect's resources.
     */
    public void removeEffect(GlEffect filterEffect) {
        if (filterEffect == null) {
            return;
        }
        effects.remove(filterEffect);
    }
}
