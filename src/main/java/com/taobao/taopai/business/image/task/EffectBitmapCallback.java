/*
 * Receives one item's rendered bitmap from EffectManager, saves it to the disk cache into the
 * task's Image, and adds it to the batch's shared results. A null bitmap counts as a finished item
 * instead. Under the manager's lock, the sorted batch is posted once saved results plus finished
 * items cover the whole list: for example, 3 items with 1 skipped and 2 saved give 1 + 2 = 3.
 */
package com.taobao.taopai.business.image.task;

import android.graphics.Bitmap;

import com.taobao.taopai.business.image.util.disk.DiskLruCacheHelper;

import java.util.Collections;

public class EffectBitmapCallback implements EffectManager.BitmapCallback {
    public final EffectTask task;

    public EffectBitmapCallback(EffectTask task) {
        this.task = task;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (bitmap == null) {
            task.manager.incrementFinished();
        } else {
            String name = String.valueOf(System.currentTimeMillis() + this.hashCode());
            String path = DiskLruCacheHelper.saveBitmap(task.manager.mContext, bitmap, name);
            task.image.setPath(path);
            task.image.setOriginalPath(task.item.text);
            // The bitmap is recycled once it has been written to disk.
            bitmap.recycle();
        }
        synchronized (task.manager.mLock) {
            if (bitmap != null) {
                task.results.add(task.image);
            }
            if (task.results.size() == task.items.size() || task.manager.getFinishedCount() + task.results.size() == task.items.size()) {
                Collections.sort(task.results);
                task.manager.postResults(task.results, task.callback);
            }
        }
    }
}
