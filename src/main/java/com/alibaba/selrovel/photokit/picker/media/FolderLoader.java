/*
 * Builds the album's folder list on a worker thread: synthetic "ALL" and "ALL_VIDEO" entries with
 * counts and cover images, followed by one entry per image bucket. run() resets its counters,
 * fills them through loadImageFolder and loadVideoFolder according to the model's mode, adds the
 * bucket folders from loadExistingFolders, and finally posts PublishFoldersTask. That task copies
 * this loader's list into AlbumModel.folders on the main thread. The counter and cover fields are
 * shared between these steps and hold valid values only after the load methods of the current run
 * have completed.
 */
package com.alibaba.selrovel.photokit.picker.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.wukong.photokit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DataItem;

public class FolderLoader implements Runnable {

  /**
   * Cover for the "ALL" entry: the newest image or its thumbnail, replaced by the video cover when
   * a video is newer.
   */
  public String coverPath;
  /**
   * Total for the "ALL" entry. It starts as the image count and has videoCount added in video
   * modes.
   */
  public int imageCount;
  /**
   * Modified date of the newest image, compared with videoDate to choose the cover.
   */
  public long coverDate;
  public String videoCoverPath;
  public int videoCount;
  public long videoDate;
  /**
   * Built here and handed to the model only by PublishFoldersTask, so the model's list is not
   * touched off the main thread.
   */
  public final List<DataItem> folders;
  public final AlbumModel albumModel;

  public FolderLoader(AlbumModel albumModel) {
    this.albumModel = albumModel;
    this.folders = new ArrayList<>();
  }

  /**
   * Skipped once the model has been released and its handler is null; in that case the folders are
   * not published.
   */
  public final void publishFolders() {
    // 通知主线程
    if (this.albumModel.mainHandler != null) {
      this.albumModel.mainHandler.post(new PublishFoldersTask(this));
    }
  }

  /**
   * Counts images and takes the newest one by modified date as the cover; its thumbnail replaces
   * the full path when the thumbnail file exists.
   */
  public final void loadImageFolder() {
    String[] projection = new String[]{"_data", "_id", "date_modified"};
    ContentResolver resolver = null;
    Cursor imageCursor = null;
    try {
      resolver = this.albumModel.context.getContentResolver();
      imageCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection,
        (String) null,
        (String[]) null,
        "date_modified DESC");
    } catch (Exception e) {
      e.printStackTrace();
      PKLog.traceInfo(this.albumModel.TAG, StringUtils.concat(this.albumModel.logPrefix
        ,
        "imageCursor error:",
        Log.getStackTraceString(e)));
    }

    if (imageCursor != null) {
      try {
        // Adds rather than assigns; run() zeroes the count before calling this.
        this.imageCount = this.imageCount + imageCursor.getCount();
        if (imageCursor.moveToFirst()) {
          this.coverPath = imageCursor.getString(0);
          this.coverDate = imageCursor.getLong(2);
          Cursor thumbnailCursor = null;

          try {
            thumbnailCursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
              new String[]{"_data"},
              "image_id=?",
              new String[]{String.valueOf(imageCursor.getLong(1))},
              (String) null);
          } catch (Exception e) {
            e.printStackTrace();
            PKLog.traceInfo(this.albumModel.TAG,
              StringUtils.concat(this.albumModel.logPrefix,
                "loadAllImageFolder thumbnailCursor error:",
                Log.getStackTraceString(e)));
          }
          if (thumbnailCursor != null) {
            try {
              if (thumbnailCursor.moveToFirst()) {
                String path = thumbnailCursor.getString(0);
                if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                  this.coverPath = path;
                }
              }
            } finally {
              thumbnailCursor.close();
            }
          }
        }
      } finally {
        imageCursor.close();
      }
    }
  }

  /**
   * Counts videos and finds a cover for the newest one. It tries the thumbnail table first, then a
   * cached JPEG in the storage dir's videoThumb folder, and finally generates a MINI_KIND
   * thumbnail and saves it to that cached path.
   */
  public final void loadVideoFolder() {
    ContentResolver resolver = null;
    Cursor videoCursor = null;

    try {
      resolver = this.albumModel.context.getContentResolver();
      videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        new String[]{"_id", "date_modified"},
        (String) null,
        (String[]) null,
        "date_modified DESC");
    } catch (Exception e) {
      e.printStackTrace();
      PKLog.traceInfo(this.albumModel.TAG,
        StringUtils.concat(this.albumModel.logPrefix,
          "loadAllImageFolder videoCursor error:",
          Log.getStackTraceString(e)));
    }
    if (videoCursor != null) {
      try {
        this.videoCount = videoCursor.getCount();
        if (videoCursor.moveToFirst()) {
          this.videoCoverPath = null;
          long id=videoCursor.getLong(0);
          this.videoDate =videoCursor.getLong(1);
          // At most two passes. Example with id 42 and date 1000: the table has no row, so the
          // cache path ends in /videoThumb/42_1000.jpg. If that file exists it is used at once;
          // otherwise a bitmap is generated and saved there, and the second pass rebuilds the same
          // path, finds the file and stops.
          for(int i=0;i<2;i++){
            String path = null;
            Cursor videoThumbnailCursor=null;
            try {
              videoThumbnailCursor=resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{"_data"},
                "video_id=?", new String[]{String.valueOf(id)}, (String) null);
            } catch (Exception e) {
              e.printStackTrace();
              PKLog.traceInfo(this.albumModel.TAG,
                StringUtils.concat(this.albumModel.logPrefix,
                  "loadAllImageFolder videoThumbnailCursor error:",
                  Log.getStackTraceString(e)));
            }
            if(videoThumbnailCursor!=null){
              try {
                if(videoThumbnailCursor.moveToFirst()){
                  path=videoThumbnailCursor.getString(0);
                  if (!TextUtils.isEmpty(path)&&(new File(path)).exists()) {
                    this.videoCoverPath=path;
                  }
                }
              }finally {
                videoThumbnailCursor.close();
              }
            }
            if(!TextUtils.isEmpty(this.videoCoverPath)){
              break;
            }
            // Reached only when the table gave no usable file. Without a context no cache path can
            // be built, and the pass ends without a cover.
            if(Doraemon.getContext()!= null && (TextUtils.isEmpty(path) || !(new File(path)).exists())) {
              String p =StringUtils.concat(id+"_"+this.videoDate,".jpg");
              this.videoCoverPath = StringUtils.concat(new String[]{FileUtil.
                getStorageDir(Doraemon.getContext()).getAbsolutePath() + "/videoThumb", "/", p});
              File f=new File(this.videoCoverPath);
              if(f.exists()){
                break;
              }
              Bitmap thumbnailBitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
              // If generation fails, the cover is cleared and the loop ends, so the "ALL_VIDEO"
              // entry gets a null cover.
              if (thumbnailBitmap == null) {
                this.videoCoverPath = null;
                break;
              }
              if(!TextUtils.isEmpty(this.videoCoverPath)) {
                ImageUtils.saveBitmapJpeg(this.videoCoverPath, thumbnailBitmap);
              }
              if (thumbnailBitmap != null && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                thumbnailBitmap.recycle();
              }
            }
          }
        }
      } finally {
        videoCursor.close();
      }
    }
  }

  /**
   * Adds one folder entry per image bucket, with that bucket's image count.
   */
  public final void loadExistingFolders() {
    Cursor folderCursor = null;
    String where = null;

    // The selection text closes the parenthesis placed around it and appends a GROUP BY on
    // bucket_display_name, so each row is one folder and count(_id) is its image total. The two
    // variants differ by SDK level; the older one ends in an SQL comment marker that cancels the
    // text following it.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      where = " 0==0) GROUP BY (bucket_display_name";
    } else {
      where = " 0==0) group by bucket_display_name --(";
    }

    ContentResolver resolver = this.albumModel.context.getContentResolver();
    try {
      folderCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[]{"bucket_id", "bucket_display_name", "_data", "count(_id)"},
        where,
        (String[]) null,
        "");
    } catch (Exception e) {
      e.printStackTrace();
      PKLog.traceInfo(this.albumModel.TAG,
        StringUtils.concat(this.albumModel.logPrefix ,"Query image folders exp: ",
          Log.getStackTraceString(e)));
    }

    try {
      while (folderCursor != null && folderCursor.moveToNext()) {
        String path = null;
        String folderName = null;
        String folderKey = folderCursor.getString(folderCursor.getColumnIndex("bucket_id"));
        folderName = folderCursor.getString(folderCursor.getColumnIndex("bucket_display_name"));
        path = folderCursor.getString(folderCursor.getColumnIndex("_data"));

        // Column 3 is count(_id) from the projection, read by position.
        int imageCount = folderCursor.getInt(3);

        try {
            File pathFile = new File(path);
            // A folder is kept when its sample file or that file's parent directory exists. If the
            // check throws, for example on a null path, the folder is kept anyway.
            if (pathFile.exists() || pathFile.getParentFile() != null && pathFile.getParentFile().exists()) {
              this.folders.add(new DataItem(0, folderKey, folderName, path, imageCount));
              PKLog.traceInfo(this.albumModel.TAG,
                StringUtils.concat(this.albumModel.logPrefix,
                  "load exist",
                  " folder:",
                  folderName,
                  " path:",
                  path,
                  " count:" + imageCount));
            }
          } catch (Exception e) {
          this.folders.add(new DataItem(0, folderKey, folderName, path, imageCount));
          PKLog.traceInfo(this.albumModel.TAG, StringUtils.concat(new String[]{this.albumModel.logPrefix, "loadOtherImageFolders", " folder:", folderName, " path:", path, " count:" + imageCount}));
        }

      }
    } finally {
      // Closing in finally also covers a cursor that fails partway through iteration.
      if (folderCursor != null && !folderCursor.isClosed()) {
        folderCursor.close();
      }

    }

  }

  @Override
  public void run() {
    // Resets every cover and count field, so a rerun of this loader does not add to the previous
    // totals.
    this.imageCount = 0;
    this.coverPath = null;
    this.coverDate = 0L;
    this.videoCount = 0;
    this.videoCoverPath = null;
    this.videoDate = 0L;

    // 只显示视频模式
    if (this.albumModel.isVideoOnlyMode()) {
      this.loadVideoFolder();
      PKLog.traceInfo(this.albumModel.TAG, StringUtils.concat(this.albumModel.logPrefix ,
        "initFolders: showAllVideoOnly: true, videoCount: ", String.valueOf(this.videoCount)));

      this.folders.add(new DataItem(1, "ALL_VIDEO",
        this.albumModel.context.getString(R.string.chat_all_videos), this.videoCoverPath, this.videoCount));

      this.publishFolders();
      return;
    }

    // 加载图片文件夹
    this.loadImageFolder();

    // 包含视频模式
    if (this.albumModel.includesVideo()) {
      this.loadVideoFolder();
      PKLog.traceInfo(this.albumModel.TAG, StringUtils.concat(this.albumModel.logPrefix ,
        "initFolders: showVideo: true, showAllVideoOnly: false, videoCount: ", String.valueOf(this.videoCount)));

      // In mixed mode "ALL_VIDEO" is listed only when videos exist. It is added before "ALL" is
      // inserted at index 0, so "ALL" comes first.
      if (this.videoCount > 0) {
        this.folders.add(new DataItem(1, "ALL_VIDEO",
          this.albumModel.context.getString(R.string.chat_all_videos), this.videoCoverPath, this.videoCount));
      }

      this.imageCount = this.imageCount + this.videoCount;
      // The newer of the two covers wins, provided the video cover path is not empty.
      if (this.videoDate > this.coverDate && !TextUtils.isEmpty(this.videoCoverPath)) {
        this.coverPath = this.videoCoverPath;
      }
      PKLog.traceInfo(this.albumModel.TAG, StringUtils.concat(this.albumModel.logPrefix ,
        "initFolders: showVideo: true, showAllVideoOnly: false, imageCount: ", String.valueOf(this.imageCount)));

      this.folders.add(0, new DataItem(0, "ALL",
        this.albumModel.context.getString(R.string.chat_all_pics_and_videos), this.coverPath, this.imageCount));
    } else {
      // 仅图片模式
      PKLog.traceInfo(this.albumModel.TAG, StringUtils.concat(this.albumModel.logPrefix ,
        "initFolders: showVideo: false, showAllVideoOnly: false, imageCount: ", String.valueOf(this.imageCount)));

      // The list is still empty here, so "ALL" is also first in image-only mode.
      this.folders.add(new DataItem(0, "ALL",
        this.albumModel.context.getString(R.string.chat_all_pics),
        this.coverPath,
        this.imageCount));
    }

    // Bucket folders are appended after the synthetic entries.
    this.loadExistingFolders();
    this.publishFolders();
  }
}
