/*
 * Runs on the main thread to delete the items that FileExistenceChecker found missing from the
 * same folder list it checked, then tells the listener to refresh that folder. The items stay in
 * the model's itemsByPath; only the folder list shrinks.
 */
package com.alibaba.selrovel.photokit.picker.media;



import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import java.util.Iterator;
import java.util.Set;

public class MissingItemRemover implements Runnable {
  public final Set missing;
  public final FileExistenceChecker checker;

  public MissingItemRemover(FileExistenceChecker checker, Set missing) {
    this.checker = checker;
    this.missing = missing;
  }

  @Override
  public void run() {
    Iterator iterator = this.checker.items.iterator();

    while (iterator.hasNext()) {
      ImageItem item = (ImageItem) iterator.next();
      if (this.missing.contains(item)) {
        // Removing through the iterator keeps the loop valid while the list shrinks.
        iterator.remove();
      }
    }

    BaseAlbumModel.AlbumListener listener = this.checker.albumModel.listener;
    if (listener != null) {
      listener.onAlbumSelected(this.checker.folder);
    }

  }
}
