/*
 * Carries everything one selected item needs through the serial executor: the manager, the item,
 * its index and Image, and the batch's shared results, items and callback. run only starts the
 * load. The finished bitmap comes back through an EffectBitmapCallback that wraps this task and
 * uses these fields to store and post results.
 */
package com.taobao.taopai.business.image.task;

import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.external.Image;

import java.util.List;

public class EffectTask implements Runnable {

    public final EffectManager manager;
    public final ImageMultipleEditFragment.ImageItem2 item;
    public final int index;
    public final Image image;
    public final List results;
    public final List items;
    public final EffectManager.ImagesCallback callback;

    public EffectTask(EffectManager manager, ImageMultipleEditFragment.ImageItem2 item, int index, Image image,
                      List results, List items, EffectManager.ImagesCallback callback) {
        this.manager = manager;
        this.item = item;
        this.index = index;
        this.image = image;
        this.results = results;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.loadAndApplyEffect(item, index, new EffectBitmapCallback(this));
    }
}
