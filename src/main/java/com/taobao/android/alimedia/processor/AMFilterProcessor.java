/*
 * Applies an ordered chain of GL filter effects to the first input's texture and writes the
 * resulting texture id back into that input. Unlike the beauty chain, the effects receive only
 * frame data, not face points. It runs only when enabled and when the frame has positive size.
 * resize keeps the size in width and height as well as passing it to every effect.
 */
package com.taobao.android.alimedia.processor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.FlagHolder;
import unnamed.GlEffect;
import unnamed.ListUtils2;

public class AMFilterProcessor extends AMImageProcessor<AMProcessImageData, AMProcessImageData> {

    public final List<GlEffect> effects = new ArrayList<>();

    public boolean enabled = false;

    public int width;
    public int height;

    public AMFilterProcessor(Context context) {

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
                    for (GlEffect glEffect : effects) {
                        glEffect.setFrameData(input.frameData);
                        // Each effect reads the previous effect's output texture, so the order of
                        // addEffect calls is the filter order.
                        glEffect.draw(texture, input.transform);
                        texture = glEffect.getTextureId();
                    }
                    if (effects.size() > 0) {
                        // The same input object is returned with its texture id replaced, so the
                        // caller's reference sees the filtered result.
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

    public void init() {
        for (GlEffect effect : effects) {
            effect.init();
        }
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        for (GlEffect effect : effects) {
            effect.setSize(width, height);
        }
    }

    /**
     * Removes only the first matching entry and does not destroy the effect, so its GL resources
     * stay with the caller.
     */
    public void removeEffect(GlEffect filterEffect) {
        if (filterEffect == null) {
            return;
        }
        effects.remove(filterEffect);
    }
}
