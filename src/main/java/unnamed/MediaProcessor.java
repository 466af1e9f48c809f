/*
 * Turns picked media files into rich-editor images or videos. processMedia opens the file, builds
 * an RTImage or RTVideo through the media factory and caches it in RichEditManager for the editor.
 * It then hands two steps to CallbackUtils.runOnMainThread: the editor update (refresh in place or
 * insert) and the callback notification. Editor changes and callbacks are never run directly
 * inside processMedia. The optional callback receives created media and the missing-file error;
 * when it is null, both are dropped.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTMedia;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTMediaType;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaInfo;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaType;
import com.alibaba.wukong.CallbackUtils;

import java.io.InputStream;
import java.util.List;

public final class MediaProcessor extends MediaLoader {
    @NonNull
    public static final String TAG = "MediaProcessor";
    /**
     * Kept here as well as passed to the superclass, so the static notify helpers can read it from
     * a processor instance.
     */
    @Nullable
    public final Callback3 callback;

    @NonNull
    public static final NoArgs NO_ARGS = new NoArgs(0);

    /**
     * The static helpers receive the processor explicitly. They are the bodies of the runnables
     * handed to the main thread.
     */
    public static final void notifyImage(MediaProcessor processor, RTImage media) {
        Callback3 callback = processor.callback;
        if (callback != null) {
            callback.onMedia(media);
        }

    }

    public static final void notifyVideo(MediaProcessor processor, RTVideo media) {
        Callback3 callback = processor.callback;
        if (callback != null) {
            callback.onMedia(media);
        }
    }

    /**
     * Clears any earlier upload failure and progress. It then refreshes the image at its stored
     * position or, when the position is -1, inserts it as new.
     */
    public static final void refreshImage(RTImage media, MediaProcessor processor) {
        media.setUploadFail(false);
        media.setUploadProgress(0);
        if (media.getPosition() != -1) {
            RichEditManager mgr = RichEditManager.INSTANCE;
            mgr.refreshImageAt(processor.getEditor(), media, media.getPosition(), media.getImageMode());
        } else {
            RichEditManager mgr = RichEditManager.INSTANCE;
            mgr.insertImage(processor.getEditor(), media);
        }
    }

    /**
     * The video counterpart of refreshImage, using the video mode when refreshing in place.
     */
    public static final void refreshVideo(RTVideo video, MediaProcessor processor) {
        video.setUploadFail(false);
        video.setUploadProgress(0);
        if (video.getPosition() != -1) {
            RichEditManager mgr = RichEditManager.INSTANCE;
            mgr.refreshVideoAt(processor.getEditor(), video, video.getPosition(), video.getVideoMode());
        } else {
            RichEditManager mgr = RichEditManager.INSTANCE;
            mgr.insertVideo(processor.getEditor(), video);
        }
    }

    /**
     * The editor is reached through the data source's host on every call rather than stored.
     */
    private final RichEditText getEditor() {
        return getDataSource().host.getEditor();
    }

    public MediaProcessor(@NonNull MediaChooserManager dataSource, @NonNull List<MediaInfo> mediaToProcess, @Nullable Callback3 callback) {
        super(dataSource, mediaToProcess, callback);
        this.callback = callback;
    }

    @Override
    public void processMedia(@NonNull MediaInfo media) throws Exception{
        // The loader hands on only entries with a media id: the picked file's path.
        String filePath = media.mediaId;
        // Entries without a path are skipped silently, with no error callback.
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        InputStream inputStream = openStream(filePath);
        // A null stream reports an error through the callback only if one was given.
        if (inputStream == null) {
            MediaLoader.ErrorListener errorListener = callback;
            if (errorListener != null) {
                errorListener.onError("No file found to process");
            }
        } else {
            Logger11.d("MediaProcessor", ("process filePath:" + filePath));

            try {
                MediaType type = media.type;
                if (type != null) {
                    switch (type) {
                        case IMAGE:
                            // The stream and path go into the media source. The factory's image is
                            // then tagged with the path as media id and with the original-picture
                            // flag, and cached under its image URL.
                            MediaSource2 source = new MediaSource2(RTMediaType.IMAGE, inputStream, filePath, getMimeType(filePath));
                            RTImage image = this.getMediaFactory().createImage(source);
                            image.setMediaId(filePath);
                            image.setSendOrigin(media.sendOriginPicture);
                            RichEditManager manager = RichEditManager.INSTANCE;
                            RichEditText editor = this.getEditor();
                            String imgUrl = image.getImageUrl();
                            manager.cacheImage(editor,imgUrl, image);
                            // updateImage is called before the notification is queued, so the
                            // editor refresh is handed to the main thread first.
                            updateImage(image);
                            CallbackUtils.runOnMainThread(() -> notifyImage(this, image));

                            break;

                        case VIDEO:
                            // Videos also take duration, size and dimensions from the MediaInfo.
                            // media.path becomes the cover file, and the cover URL is the cache
                            // key. The duration is narrowed to int.
                            MediaSource2 mediaSource = new MediaSource2(RTMediaType.VIDEO, inputStream, filePath, getMimeType(filePath));
                            RTVideo video = getMediaFactory().createVideo(mediaSource);
                            video.setMediaId(filePath);
                            video.setSendOrigin(media.sendOriginPicture);
                            video.setDuration((int)media.duration);
                            video.setFileSize(media.fileSize);
                            video.setWidth(media.width);
                            video.setHeight(media.height);
                            video.setCoverFilePath(media.path);
                            RichEditManager.INSTANCE.cacheVideo(getEditor(), video.getCoverUrl(), video);
                            updateVideo(video);
                            CallbackUtils.runOnMainThread(() -> notifyVideo(this, video));
                            break;

                        // Any other type, like a null type, does nothing beyond closing the stream
                        // afterwards.
                        default:
                            break;
                    }
                }

            } catch (Throwable t) {
                // Rethrows the original failure after handing the stream and the throwable to
                // CloseHelper.closeFinally, so the caller still sees the exception.
                try {
                    throw t;
                } finally {
                    CloseHelper.closeFinally(inputStream, t);
                }
            }

            // This close runs only on the success path; the catch above always rethrows.
            inputStream.close();
        }

    }

    /**
     * Does nothing when the image has no file path. Otherwise it logs and queues refreshImage on
     * the main thread.
     */
    public final void updateImage(RTImage media) {
        String filePath = media.getFilePath();
        if (!(filePath == null || filePath.length() == 0)) {
            StringBuilder builder = new StringBuilder();
            builder.append("refreshImage filePath:");
            builder.append(filePath);
            builder.append(", imageUrl:");
            builder.append(media.getImageUrl());
            builder.append(", position:");
            builder.append(media.getPosition());
            builder.append(", sendOrigin:");
            builder.append(media.sendOrigin());
            Logger11.d("MediaProcessor", builder.toString());
            Runnable act = () -> refreshImage(media, this);
            CallbackUtils.runOnMainThread(act);
        }
    }

    /**
     * The video counterpart of updateImage, queuing refreshVideo.
     */
    public final void updateVideo(RTVideo media) {
        String filePath = media.getFilePath();
        if (!(filePath == null || filePath.length() == 0)) {
            StringBuilder builder = new StringBuilder();
            builder.append("refreshVideo filePath:");
            builder.append(filePath);
            builder.append(", position:");
            builder.append(media.getPosition());
            builder.append(", sendOrigin:");
            builder.append(media.sendOrigin());
            Logger11.d("MediaProcessor", builder.toString());
            Runnable act = () -> MediaProcessor.refreshVideo(media, this);
            CallbackUtils.runOnMainThread(act);
        }
    }

    /**
     * One listener for both outcomes: onMedia for a created image or video, and the inherited
     * error method for failures.
     */
    public static interface Callback3 extends MediaLoader.ErrorListener {
        public void onMedia(@NonNull RTMedia media);
    }

    public static final class NoArgs {
        public NoArgs() {
        }

        public NoArgs(int i) {
        }
    }
}
