/*
 * Runs on a worker thread over a folder's live item list, collecting items whose content file no
 * longer exists and asking AlbumModel to scan each such file's parent directory. Any error during
 * the walk is logged, and whatever was collected so far is still handed on. A MissingItemRemover
 * posted to the main thread then deletes those items from the same list.
 */
package com.alibaba.selrovel.photokit.picker.media;


import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import android.util.Log;

import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class FileExistenceChecker implements Runnable {
  public final AlbumModel albumModel;
  public final List items;
  public final String folder;

  public FileExistenceChecker(AlbumModel albumModel, List items, String folder) {
    this.albumModel = albumModel;
    this.items = items;
    this.folder = folder;
  }

  @Override
  public void run() {
    HashSet<ImageItem> nonExistentItems = null;

    try {
      Iterator iterator = this.items.iterator();

      while (iterator.hasNext()) {
        ImageItem item = (ImageItem) iterator.next();
        File file = new File(item.getContentPath());
        if (!file.exists()) {
          if (nonExistentItems == null) {
            nonExistentItems = new HashSet<>();
          }

          nonExistentItems.add(item);
          this.albumModel.ensureParentScanned(file);
        }
      }
    } catch (Throwable error) {
      PKLog.traceInfo(this.albumModel.TAG,
        StringUtils.concat(this.albumModel.logPrefix, " checkImageFilesExist error: ",
          Log.getStackTraceString(error)));
    }

    // Nothing is posted when no file is missing or when the model has been released.
    if (nonExistentItems != null && !nonExistentItems.isEmpty() && this.albumModel.mainHandler != null) {
      this.albumModel.mainHandler.post(new MissingItemRemover(this, nonExistentItems));
    }

  }
}
