/*
 * Runs on the main thread. Appends the loader's finished folder list to AlbumModel.folders, then
 * calls the listener's onItemsChanged if a listener is still set.
 */
package com.alibaba.selrovel.photokit.picker.media;


import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
public class PublishFoldersTask implements Runnable {
  public final FolderLoader folderLoader;

  public PublishFoldersTask(FolderLoader folderLoader) {
    this.folderLoader = folderLoader;
  }

  @Override
  public void run() {
    this.folderLoader.albumModel.folders.addAll(this.folderLoader.folders);
    BaseAlbumModel.AlbumListener listener = this.folderLoader.albumModel.listener;
    if (listener != null) {
      listener.onItemsChanged();
    }
  }
}
