/*
 * Holds the metadata of one smart-album media item and converts it to and from the other shapes
 * the app uses. fromEntry and fromMaps build a model from a database entry or a string map,
 * toEntry writes one back, and toImageItem turns it into a picker item. Label, OCR, face and
 * face-merge models are attached separately through setters and never take part in the entry or
 * map conversions. A switch read once when the class is initialised decides whether thumbnail keys
 * use the media-store id (pid) or the row id, and it also shapes toImageItem.
 */
package com.alibaba.laiwang.photokit.ai.model;

import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicMetaEntry;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumUtil;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.io.Serializable;
import java.util.Map;

import android.annotation.NonNull;

public class SmartAlbumPictureModel implements Serializable {

  private static final long serialVersionUID = -8009855564710131381L;
  /**
   * Default business type for new models; fromMaps also passes it as the fallback when reading
   * "biz".
   */
  public static final int BIZ_ALBUM = 1;
  public static final int SOURCE_CAMERA = 1;
  /**
   * The only source value isScreenshot tests for; any other value, including SOURCE_CAMERA, counts
   * as not a screenshot.
   */
  public static final int SOURCE_SCREENSHOT = 2;

  /**
   * Row id, filled only by fromEntry from entry._id; fromMaps leaves it at 0 and toEntry never
   * writes it.
   */
  private long mId;
  /**
   * Media-store id; getUri pairs it with mMediaType, and thumbnail keys use it when
   * sFixSendAlbumVideo is on.
   */
  private long mPid;
  private String mPath;
  private int mBiz = BIZ_ALBUM;
  private String mBizId;
  public long mTime;
  private String mLocation;
  private String mExt;
  private int mLabelVersion;
  private int mOcrVersion;
  private int mFaceVersion;
  private int mLocationVersion;
  private long mFileSize;
  private int mMediaType;
  private long mDuration;
  private int mSourceType = SOURCE_CAMERA;

  //related information
  private SmartAlbumPicLabelModel mRelatedLabelModel;
  private SmartAlbumPicOcrModel mRelatedOcrModel;
  private SmartAlbumPicFaceModel mRelatedFaceModel;
  private SmartAlbumFaceMergeModel mRelatedFaceMergeModel;
  
  /**
   * Read once at class initialisation and never reassigned here, so getThumbnail and toImageItem
   * both follow the value seen at load time.
   */
  private static boolean sFixSendAlbumVideo = GaeaSwitchUtils.isFixSendSmartAlbumVideoEnabled();

  /**
   * Returns null for a null entry; otherwise copies every column, including _id, into a new model
   * with no related models attached.
   */
  public static SmartAlbumPictureModel fromEntry(SmartAlbumPicMetaEntry entry) {
    if (entry == null) {
      return null;
    }
    SmartAlbumPictureModel model = new SmartAlbumPictureModel();
    model.setId(entry._id);
    model.setPid(entry.pid);
    model.setPath(entry.path);
    model.setBiz(entry.biz);
    model.setBizId(entry.bizId);
    model.setTime(entry.time);
    model.setLocation(entry.location);
    model.setExt(entry.ext);
    model.setLabelVersion(entry.labelVersion);
    model.setOcrVersion(entry.ocrVersion);
    model.setFaceVersion(entry.faceVersion);
    model.setLocationVersion(entry.locationVersion);
    model.setFileSize(entry.size);
    model.setMediaType(entry.mediaType);
    model.setDuration(entry.duration);
    model.setSourceType(entry.sourceType);
    return model;
  }
  
  /**
   * Returns null for a null map; the id is never set, so it stays 0, which matters when
   * getThumbnail keys by row id.
   */
  public static SmartAlbumPictureModel fromMaps(Map<String,String> maps) {
    if (maps == null) {
      return null;
    }
    SmartAlbumPictureModel model = new SmartAlbumPictureModel();
    model.setPid(ConvertVoUtil.toLong(maps.get("pid")));
    model.setPath(maps.get("path"));
    // The current field default is passed as the second argument, so biz keeps BIZ_ALBUM as its
    // fallback, and source_type below keeps SOURCE_CAMERA, while versions and media_type pass 0.
    model.setBiz(ConvertVoUtil.toInt(maps.get("biz"), model.getBiz()));
    model.setBizId(maps.get("biz_id"));
    model.setTime(ConvertVoUtil.toLong(maps.get("time")));
    model.setLocation(maps.get("location"));
    model.setExt(maps.get("ext"));
    model.setLabelVersion(ConvertVoUtil.toInt(maps.get("label_version"),0));
    model.setOcrVersion(ConvertVoUtil.toInt(maps.get("ocr_version"),0));
    model.setFaceVersion(ConvertVoUtil.toInt(maps.get("face_version"), 0));
    model.setLocationVersion(ConvertVoUtil.toInt(maps.get("location_version"), 0));
    model.setFileSize(ConvertVoUtil.toLong(maps.get("size")));
    model.setMediaType(ConvertVoUtil.toInt(maps.get("media_type"), 0));
    model.setDuration(ConvertVoUtil.toLong(maps.get("duration")));
    model.setSourceType(ConvertVoUtil.toInt(maps.get("source_type"), model.getSourceType()));
    return model;
  }

  /**
   * Inverse of fromEntry except that _id is not written and related models are dropped, so a
   * fromEntry/toEntry round trip loses the row id.
   */
  public static SmartAlbumPicMetaEntry toEntry(SmartAlbumPictureModel model) {
    if (model == null) {
      return null;
    }
    SmartAlbumPicMetaEntry entry = new SmartAlbumPicMetaEntry();
    entry.pid = model.getPid();
    entry.path = model.getPath();
    entry.biz = model.getBiz();
    entry.bizId = model.getBizId();
    entry.time = model.getTime();
    entry.location = model.getLocation();
    entry.ext = model.getExt();
    entry.labelVersion = model.getLabelVersion();
    entry.ocrVersion = model.getOcrVersion();
    entry.faceVersion = model.getFaceVersion();
    entry.locationVersion = model.getLocationVersion();
    entry.size = model.getFileSize();
    entry.mediaType = model.getMediaType();
    entry.duration = model.getDuration();
    entry.sourceType = model.getSourceType();
    return entry;
  }

  public int getBiz() {
    return mBiz;
  }

  public String getBizId() {
    return mBizId;
  }

  public long getDuration() {
    return mDuration;
  }

  public String getExt() {
    return mExt;
  }

  public int getFaceVersion() {
    return mFaceVersion;
  }

  public long getFileSize() {
    return mFileSize;
  }

  public long getId() {
    return mId;
  }

  /**
   * Null when no label model is attached; toString prints that null as text.
   */
  public String getLabelString() {
    return mRelatedLabelModel == null ? null : mRelatedLabelModel.getLabel();
  }

  public int getLabelVersion() {
    return mLabelVersion;
  }

  public String getLocation() {
    return mLocation;
  }

  public int getLocationVersion() {
    return mLocationVersion;
  }

  public int getMediaType() {
    return mMediaType;
  }

  public int getOcrVersion() {
    return mOcrVersion;
  }

  public String getPath() {
    return mPath;
  }

  public long getPid() {
    return mPid;
  }

  public SmartAlbumFaceMergeModel getRelatedFaceMergeModel() {
    return mRelatedFaceMergeModel;
  }

  public SmartAlbumPicFaceModel getRelatedFaceModel() {
    return mRelatedFaceModel;
  }

  public SmartAlbumPicLabelModel getRelatedLabelModel() {
    return mRelatedLabelModel;
  }

  public SmartAlbumPicOcrModel getRelatedOcrModel() {
    return mRelatedOcrModel;
  }

  public int getSourceType() {
    return mSourceType;
  }

  /**
   * Builds a prefixed key "thumb:" or "video:", then the path, a colon and an id; with the switch
   * on the id is the pid, otherwise the row id. Example: an image at /sdcard/a.jpg with pid 42 and
   * the switch on gives "thumb:/sdcard/a.jpg:42".
   */
  public String getThumbnail() {
    String pathStr = getPath();

    if (sFixSendAlbumVideo) {
      switch(mMediaType) {
        case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
          return StringUtils.concat("thumb:", pathStr,":", String.valueOf(getPid()));
        case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
          return StringUtils.concat("video:", pathStr,":", String.valueOf(getPid()));
      }
    } else {
      switch(mMediaType) {
        case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
          return StringUtils.concat("thumb:", pathStr, ":", String.valueOf(getId()));
        case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
          return StringUtils.concat("video:", pathStr, ":", String.valueOf(getId()));
      }
    }
    // Reached for any media type other than image or video; the bare path is returned so callers
    // still get a usable value.
    Log.e("getThumbnail", "getThumbnail: " + pathStr);
    return pathStr;
  }

  public long getTime() {
    return mTime;
  }

  /**
   * Uses the pid, not the row id, so it works for models built by fromMaps where the id is 0.
   */
  public Uri getUri() {
    return SmartAlbumUtil.getMediaUri(mMediaType, mPid);
  }

  public boolean isExist() {
    return FileUtil.isFileExist(getPath());
  }

  public boolean isImage() {
    return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE == mMediaType;
  }

  public boolean isScreenshot() {
    return mSourceType == SOURCE_SCREENSHOT;
  }

  public boolean isVideo() {
    return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO == mMediaType;
  }

  public void setBiz(int biz){
    mBiz = biz;
  }

  public void setBizId(String bizId){
    mBizId = bizId;
  }

  public void setDuration(long duration){
    this.mDuration = duration;
  }

  public void setExt(String ext){
    this.mExt = ext;
  }

  public void setFaceVersion(int faceVersion){
    this.mFaceVersion = faceVersion;
  }

  public void setFileSize(long fileSize){
    this.mFileSize = fileSize;
  }

  public void setId(long id){
    mId = id;
  }

  public void setLabelVersion(int labelVersion){
    mLabelVersion = labelVersion;
  }

  public void setLocation(String location){
    mLocation = location;
  }

  public void setLocationVersion(int locationVersion){
    this.mLocationVersion = locationVersion;
  }

  public void setMediaType(int mediaType){
    mMediaType = mediaType;
  }

  public void setOcrVersion(int ocrVersion){
    mOcrVersion = ocrVersion;
  }

  public void setPath(String path){
    mPath = path;
  }

  public void setPid(long pid){
    mPid = pid;
  }

  public void setRelatedFaceMergeModel(SmartAlbumFaceMergeModel smartAlbumFaceMergeModel){
    this.mRelatedFaceMergeModel = smartAlbumFaceMergeModel;
  }

  public void setRelatedFaceModel(SmartAlbumPicFaceModel smartAlbumPicFaceModel){
    this.mRelatedFaceModel = smartAlbumPicFaceModel;
  }

  public void setRelatedLabelModel(SmartAlbumPicLabelModel smartAlbumPicLabelModel){
    this.mRelatedLabelModel = smartAlbumPicLabelModel;
  }

  public void setRelatedOcrModel(SmartAlbumPicOcrModel smartAlbumPicOcrModel){
    this.mRelatedOcrModel = smartAlbumPicOcrModel;
  }

  public void setSourceType(int sourceType) {
    this.mSourceType = sourceType;
  }

  public void setTime(long time){
    mTime = time;
  }

  /**
   * Videos become type 1 items carrying the duration and other media become type 0 items without
   * it. With the switch on, the video gets an async thumbnail path and the rest use getThumbnail;
   * with it off, every item's thumbnail comes from getThumbnail keyed by row id.
   */
  public ImageItem toImageItem() {
      final int mediaType = mMediaType;
      final long pid = mPid;
      SmartAlumImageItem imageItem;
      
      if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
        imageItem = new SmartAlumImageItem(1, mediaType, pid, mPath, "", mFileSize, mTime, mDuration);
        if (sFixSendAlbumVideo) {            
          // Gives the same string getThumbnail returns for a video when the switch is on, e.g.
          // "video:/sdcard/v.mp4:7" for pid 7.
          imageItem.setAsyncThumbnailPath(StringUtils.concat("video:", mPath, ":" + mPid));
        }
      } else {
        imageItem = new SmartAlumImageItem(0, mediaType, pid, mPath, "", mFileSize, mTime);
        if (sFixSendAlbumVideo) {
          imageItem.setThumbnailPath(getThumbnail());
        }
      }
      // Covers both branches above when the switch is off, so videos also get a thumbnail path
      // here.
      if (!sFixSendAlbumVideo) {
          imageItem.setThumbnailPath(getThumbnail());
      }
      imageItem.setLocalUrl(mPath);
      // The condition checks the face model, but the value handed to the item is the face-merge
      // model.
      if (1 == Doraemon.getRunningMode() && getRelatedFaceModel() != null) {
        imageItem.setSmartAlbumFaceMergeModel(getRelatedFaceMergeModel());
      }

      if (mRelatedLabelModel != null) {
        JSONObject json = new JSONObject();
        json.put("picId", mRelatedLabelModel.getPicId());
        json.put("label", mRelatedLabelModel.getLabel());
        json.put("score", mRelatedLabelModel.getScore());
        json.put("path", mPath);
        json.put("source", mRelatedLabelModel.getLabelSource());
        imageItem.setDebugInfo(json);
      }

      // Runs after the label block, so with both models attached setDebugInfo is called twice and
      // the last call carries only the path.
      if (mRelatedFaceMergeModel != null) {
        JSONObject json = new JSONObject();
        json.put("path", mPath);
        imageItem.setDebugInfo(json);
      }

      return imageItem;

  }

  /**
   * Prints the label text through getLabelString but leaves out the source type and the OCR, face
   * and merge models.
   */
  @NonNull
  @Override
  public String toString() {
    return "SmartAlbumPictureModel{" +
        "mId=" + mId +
        ", mPId=" + mPid +
        ", mPath='" + mPath + '\'' +
        ", mBiz=" + mBiz +
        ", mBizId='" + mBizId + '\'' +
        ", mTime=" + mTime +
        ", mLocation='" + mLocation + '\'' +
        ", mLabel='" + getLabelString() + '\'' +
        ", mExt='" + mExt + '\'' +
        ", mLabelVersion=" + mLabelVersion +
        ", mOcrVersion=" + mOcrVersion +
        ", mFaceVersion=" + mFaceVersion +
        ", mLocationVersion=" + mLocationVersion +
        ", mFileSize=" + mFileSize +
        ", mMediaType=" + mMediaType +
        ", mDuration=" + mDuration +
        '}';
  }
}
