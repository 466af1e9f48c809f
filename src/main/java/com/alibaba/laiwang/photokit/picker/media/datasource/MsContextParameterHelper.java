/*
 * Turns MediaStore cursor rows into ImageItem picker entries and sets up the loader pieces around
 * them. createCursorMapper picks a factory for each load type ("ALL", "ALL_GIF", "ALL_VIDEO" or
 * anything else). Each factory reads fixed column positions, so the query projection must match
 * the factory it feeds. Every item a factory builds keeps the raw file path as its local URL. When
 * MediaStoreUtils.isNeedCompatTarget30() is true on API 26 or later, the item's main URL is
 * instead a content URI from buildContentUri. createDataSourceContext and createLoaderConfig
 * supply the statistics context and the keep-empty flag for the same paging load.
 */
package com.alibaba.laiwang.photokit.picker.media.datasource;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.impl.request.ThumbUrlCache;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.laiwang.photokit.picker.media.datasource.type.MimeType;
import com.alibaba.selrovel.photokit.statistic.FullFlowStatisticsTracker;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.media.datasource.DataSourceContext;
import com.alibaba.media.datasource.loader.BaseMediaLoader;

import android.annotation.NonNull;
import unnamed.StringAppendUtil3;

public class MsContextParameterHelper {

    /**
     * MIME-type prefixes tested with startsWith by isVideo, isImage and isAudio; they carry no
     * slash, so "video/mp4" and "image/gif" both match.
     */
    public static final String videoTypePrefix = "video";

    public static final String imageTypePrefix = "image";

    public static final String audioTypePrefix = "audio";

    public static ImageItem createItem(final Cursor cursor, ImageItem.ItemStateListener listener) {
        // Delegates with no extra work, so the cursor must follow createMediaItem's column layout.
        return createMediaItem(cursor, listener);
    }

    /**
     * 生成视频选择项
     */
    public static ImageItem createVideoItem(Cursor cursor, ImageItem.ItemStateListener listener) {
        // Expects createVideoItemSimple's layout: path, id, date modified, duration, MIME type.
        return createVideoItemSimple(cursor, listener);
    }


    public static ImageItem createGifOrVideoItem(Cursor cursor, ImageItem.ItemStateListener listener) {
        // Rows whose MIME type is neither GIF nor video give null, because createGifItem builds
        // only those two kinds.
        return createGifItem(cursor, listener);
    }

    public static ImageItem createImageItemWithThumb(Cursor cursor, ImageItem.ItemStateListener listener) {
        // Uses createImageItem's layout, where the MIME type sits at column 3 rather than 4.
        return createImageItem(cursor, listener);
    }

    /**
     * Reads column 0 path, 1 id, 2 date modified, 3 duration (videos only) and 4 MIME type. Videos
     * get type 1 with no thumbnail path and a "video:" async thumbnail key. Any other row with a
     * non-empty URL becomes a type 0 item with a "thumb:" key, so an empty path without the compat
     * URI yields null.
     */
    public static ImageItem createMediaItem(final @NonNull  Cursor cursor, ImageItem.ItemStateListener listener) {

        final String data = cursor.getString(0);
        final long id = cursor.getLong(1);
        final long dateModify = cursor.getLong(2);
        final String mimeType = cursor.getString(4);
        String inUrl = data;
        ImageItem item =null;
        if(MediaStoreUtils.isNeedCompatTarget30() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            inUrl = buildContentUri(id, mimeType);
        }
        if(MimeType.isVideo(mimeType)){
            //视频数据
            String thumbPath = StringUtils.concat("video:",inUrl , StringAppendUtil3.appendLong(":", id));

            final long duration = cursor.getLong(3);

            item = new ImageItem(1, inUrl, null, 0, dateModify, duration);
            item.setAsyncThumbnailPath(thumbPath);
        }  else if(!TextUtils.isEmpty(inUrl)){
            String thumbPath = StringUtils.concat("thumb:", inUrl, StringAppendUtil3.appendLong(":", id));
            item = new ImageItem(0, inUrl, thumbPath, 0, dateModify);
        }
        if (item != null) {
            item.setLocalUrl(data);
            item.setOnItemStateChangedListener(listener);
        }
        return  item;
    }

    /**
     * 按加载类型把游标行映射为选择项
     */
    public static BaseMediaLoader.CursorMapper<ImageItem> createCursorMapper(final String type , final ImageItem.ItemStateListener listener){
        // The mapper is called per row; its b() builds an item for the captured type and listener.
        return  new BaseMediaLoader.CursorMapper<ImageItem>() {
            @Override
            public ImageItem b(Cursor cursor) throws Exception {

                // An unusable cursor gives null, and the empty-type check also keeps a null string
                // out of the switch below, where it would throw.
                if (cursor == null || cursor.isClosed() || TextUtils.isEmpty(type)) {
                    return null;
                }
                // With the switch on, the row's id and modification time go into the thumbnail
                // cache before mapping, so the entry is recorded even when the factory then
                // returns null.
                if (DoraemonSwitch.isThumbUriCacheValidOpt()) {
                    long id = cursor.getLong(1);
                    long dateModify = cursor.getLong(2);
                    ThumbUrlCache.getInstance().putThumbUriDateInfo(id, dateModify);
                }
                switch (type) {
                    case "ALL":
                        return createMediaItem(cursor, listener);
                    case "ALL_GIF":
                        // GIF rows become GIF or video items only when the GIF avatar setting is
                        // enabled; otherwise the row is read as a plain image with
                        // createImageItem's column layout.
                        if (ContactInterface.getInterfaceImpl().enableGifAvatarSetting()) {
                            return createGifItem(cursor, listener);
                        } else {
                            return createImageItem(cursor, listener);
                        }
                    case "ALL_VIDEO":
                        return createVideoItemSimple(cursor, listener);
                    // Any other type, such as a folder image load, falls back to plain images.
                    default:
                        return createImageItem(cursor, listener);
                }

            }
        };
    }


    /**
     * 获取合适的加载配置
     */
    public static BaseMediaLoader.MediaLoaderConfig createLoaderConfig(final boolean keepEmpty){
        // The returned config answers a() with the captured keepEmpty value and does nothing else.
        return  new BaseMediaLoader.MediaLoaderConfig() {
            @Override
            public boolean a() {
                return keepEmpty;
            }
        };
    }

    public static String buildContentUri(long id, String mimeType) {
        boolean isImage = isImage(mimeType);
        boolean isVideo = isVideo(mimeType);
        boolean isAudio = isAudio(mimeType);
        Uri contentUri;
        if(isImage){
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (isVideo){
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (isAudio){
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }

        Uri uri = ContentUris.withAppendedId(contentUri, id);
        return uri.toString();
    }

    public static ImageItem createVideoItemSimple(final @NonNull Cursor cursor, ImageItem.ItemStateListener listener) {
        // Same layout as createMediaItem, but the row is taken as a video whatever its MIME type,
        // the MIME type is stored on the item, and the result is never null.
        final String data = cursor.getString(0);
        final long id = cursor.getLong(1);
        final long dateModify = cursor.getLong(2);
        final long duration = cursor.getLong(3);
        final String mimeType = cursor.getString(4);
        String inUri = data;
        if(MediaStoreUtils.isNeedCompatTarget30() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            inUri = buildContentUri(id,mimeType);
        }
        //视频数据
        String thumbPath = StringUtils.concat("video:",inUri , StringAppendUtil3.appendLong(":", id));
        ImageItem videoItem = new ImageItem(1, inUri, null, 0, dateModify, duration);
        videoItem.setAsyncThumbnailPath(thumbPath);
        videoItem.setLocalUrl(data);
        videoItem.setMimeType(mimeType);
        videoItem.setOnItemStateChangedListener(listener);
        return  videoItem;
    }

    public static ImageItem createImageItem (final @NonNull Cursor cursor , ImageItem.ItemStateListener listener){
        // Unlike the others, this layout has the MIME type in column 3 and reads no duration; the
        // result is null only when the resolved URL is empty.
        final String data = cursor.getString(0);
        final String mimeType = cursor.getString(3);
        final long id = cursor.getLong(1);
        String inUri = data;
        if(MediaStoreUtils.isNeedCompatTarget30() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            inUri = buildContentUri(id,mimeType);
        }
        final long dateModify = cursor.getLong(2);
        ImageItem item = null;
        if(!TextUtils.isEmpty(inUri)){
            String thumbPath = StringUtils.concat("thumb:",inUri , StringAppendUtil3.appendLong(":", id));
            item = new ImageItem(0, inUri, thumbPath, 0, dateModify);
        }
        if (item !=null) {
            item.setLocalUrl(data);
            item.setOnItemStateChangedListener(listener);
        }
        return  item;
    }

    public static ImageItem createGifItem (final @NonNull Cursor cursor, ImageItem.ItemStateListener listener){
        // Needs the widest projection: 0 path, 1 id, 2 date modified, 3 MIME type, 5 size, 6
        // width, 7 height, 8 orientation; column 4 is not read.
        final String originPath = cursor.getString(0);
        final String mimeType = cursor.getString(3);
        final long dateModify = cursor.getLong(2);
        final long id = cursor.getLong(1);
        final long size = cursor.getLong(5);
        final int width = cursor.getInt(6);
        final int height = cursor.getInt(7);
        final int orientation = cursor.getInt(8);
        String inUri = originPath;
        if(MediaStoreUtils.isNeedCompatTarget30() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            inUri = buildContentUri(id,mimeType);
        }

        ImageItem imageItem =null;
        // GIFs get a "thumb:" key used as both thumbnail path and async thumbnail path, and videos
        // get a "video:" async key only; any other MIME type, such as image/jpeg, leaves the
        // result null.
        if(MimeType.isGif(mimeType)){
            String thumbPath = StringUtils.concat("thumb:", inUri, StringAppendUtil3.appendLong(":", id));
            imageItem = new ImageItem(0, inUri, thumbPath, 0, dateModify, size, width, height, orientation);
            imageItem.setAsyncThumbnailPath(thumbPath);
            imageItem.setLocalUrl(originPath);
            imageItem.setOnItemStateChangedListener(listener);
        } else if(MimeType.isVideo(mimeType)){
            String thumbPath = StringUtils.concat("video:",inUri , StringAppendUtil3.appendLong(":", id));
            imageItem = new ImageItem(1, inUri, null, 0, dateModify, size, width, height, orientation);
            imageItem.setAsyncThumbnailPath(thumbPath);
            imageItem.setLocalUrl(originPath);
            imageItem.setMimeType(mimeType);
            imageItem.setOnItemStateChangedListener(listener);
        }
        return imageItem;

    }


    public static DataSourceContext createDataSourceContext(Context context, String type) {
        String bizSignature;
        // Calling equals on the literal keeps a null type safe; null and every type other than ALL
        // and ALL_VIDEO are counted as folder image loads.
        if ("ALL".equals(type)) {
            bizSignature = "paging_load_album";
        } else if ("ALL_VIDEO".equals(type)) {
            bizSignature = "paging_load_video";
        } else {
            bizSignature = "paging_load_folder_image";
        }
        // The tracker builds the statistics id from the chosen signature, and the new context
        // carries it for the load.
        String statId = FullFlowStatisticsTracker.getInstance().genStatisticId(bizSignature);
        DataSourceContext dataSourceContext = new DataSourceContext(context, statId);
        return  dataSourceContext;
    }

    /**
     * 判断是否是图片
     */
    public static boolean isImage(String mineType) {
        // Null-safe prefix test: "image/png" is true and null is false.
        return mineType != null && mineType.startsWith(imageTypePrefix);
    }

    /**
     * 是否是视频
     */
    public static boolean isVideo(String mineType) {
        return mineType != null && mineType.startsWith(videoTypePrefix);
    }

    public static boolean isAudio(String mineType) {
        return mineType != null && mineType.startsWith(audioTypePrefix);
    }


    /**
     * Case-sensitive suffix test on the path: "a.mp4" is true, "a.MP4" is false, and a null path
     * throws NullPointerException.
     */
    public static boolean isMp4(String path) {
        return path.endsWith(".mp4");
    }

}
