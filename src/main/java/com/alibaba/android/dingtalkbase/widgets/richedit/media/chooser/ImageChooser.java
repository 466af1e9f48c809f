/*
 * Image chooser that opens the album page for PICK_PICTURE, reads the chosen picture ids back from
 * the result intent and hands them as MediaInfo items to an ImageProcessor run on a background
 * thread. Each image that comes back through onImageReady is forwarded to the ImageListener.
 * onRTMediasChosen works differently: it builds an ImageProcessor and calls uploadIfNeeded on each
 * RTImage directly on the caller's thread. A listener is required before choosing starts.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.media.chooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.IntentUtils;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTMedia;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaAction;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaInfo;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import unnamed.ImageProcessor;
import unnamed.ListUtils3;
import unnamed.MediaChooserManager;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageChooser extends BaseMediaChooser implements ImageProcessor.Listener {

    @NonNull
    public static final String ALBUM_RESULT_ACTION = "com.workapp.choose.pictire.from.album.results";
    public static final @NonNull
    String TAG2 = "ImageChooser";
    @NonNull
    public static final ImageChooserCompanion companion = new ImageChooserCompanion(0);


    /**
     * Same object as the base listener, kept under the narrower ImageListener type so image
     * callbacks need no cast.
     */
    public final @Nullable
    ImageListener listener3;

    public ImageChooser(@NonNull MediaChooserManager host, @NonNull MediaAction action, @Nullable ImageListener listener) {
        super(host, action, listener);
        this.listener3 = listener;
    }

    public static final class ImageChooserCompanion {
        public ImageChooserCompanion() {
        }

        public ImageChooserCompanion(DefaultConstructorMarker marker) {
        }

        public ImageChooserCompanion(int ignored) {
        }
    }

    public final boolean isEnabled() {
        return false;
    }

    /**
     * ImageProcessor.Listener callback; the image is dropped when no listener was given.
     */
    @Override
    public void onImageReady(@NonNull RTImage image) {
        ImageListener listener = this.listener3;
        if (listener != null) {
            listener.onImageChosen(image);
        }
    }

    @Override
    public boolean startChoosing() throws IllegalArgumentException {
        // Only PICK_PICTURE launches anything; for any other action this returns false without
        // starting an activity.
        boolean flag3 = false;
        if (this.listener3 != null) {
            switch (getAction()) {
                case PICK_PICTURE:
                   flag3 = launchAlbum(getAction().requestCode);
                default:
                   break;
            }
        } else {
            // With no listener nothing is launched, and if fail returns, the method returns false.
            Preconditions2.fail("ImageChooserListener cannot be null");
        }
        return flag3;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Claims the result only when the request code matches this chooser's action, e.g. 10100
        // for PICK_PICTURE. resultCode is not checked, so a cancelled pick also reaches
        // handleResult, which does nothing when the intent carries no ids.
        if (requestCode == getAction().requestCode) {
            handleResult(getAction(), data);
            return true;
        }
        return false;
    }

    @Override
    public void handleResult(@Nullable MediaAction action, @Nullable Intent data) {
        if (action == MediaAction.PICK_PICTURE) {
            // Send-original flag written back by the album page; false when the extra is absent.
            boolean sendOriginPicture = IntentUtils.getBooleanExtraSafe(data, "send_origin_picture", false);
            ArrayList<String> arrayList = data != null ? data.getStringArrayListExtra("choose_picture_ids") : null;
            // Nothing is reported when the id list is missing or empty. Blank ids are skipped, so
            // ids ["a", "", "b"] give two MediaInfo items, each with the same sendOriginPicture
            // value.
            if (!ListUtils3.isEmpty((Collection)arrayList)) {
                List<MediaInfo> list = new ArrayList<>();
                for (String str : arrayList) {
                    if (TextUtils.isEmpty((CharSequence)str)) {
                        continue;
                    }
                    MediaInfo info = new MediaInfo();
                    info.mediaId = str;
                    info.sendOriginPicture = sendOriginPicture;
                    list.add(info);
                }
                this.onMediaListChosen(list);
            }
        }
    }

    @Override
    public void onMediaChosen(@Nullable MediaInfo media) {
        // Wraps a single item as a one-element list so it goes through the same background
        // processing; null is ignored.
        if (media == null) {
            return;
        }
        onMediaListChosen(CollectionsKt.listOf(media));
    }

    @Override
    public void onMediaListChosen(@Nullable List<MediaInfo> list) {
        if ((Collection)list != null) {
            if (((Collection)list).isEmpty()) {
                return;
            }
            // Null or empty lists start no thread; uploads report back through the
            // ImageProcessor.Listener this class implements.
            runInBackground(new ImageProcessor(getHost(), list, this));
        } else {
            return;
        }
    }

    @Override
    public void onRTMediasChosen(@Nullable List<? extends RTMedia> rtList) {
        if ((Collection)rtList != null) {
            if (((Collection)rtList).isEmpty()) {
                return;
            }
            // The processor gets an empty media list because it is used here only through
            // uploadIfNeeded, called in turn for each RTImage; items of other RTMedia types are
            // skipped.
            final ImageProcessor runnable = new ImageProcessor(this.getHost(), (List)EmptyList.INSTANCE, this);
            for (RTMedia media : rtList) {
               RTImage image = media instanceof RTImage ? (RTImage)media : null;
               if (image == null) continue;
               runnable.uploadIfNeeded(image);
            }
        } else {
            return;
        }
    }

    /**
     * Builds the album page extras: multi-select of up to 20 pictures, no crop, no pre-compression
     * or pre-decode, send-original off at first, and WebP compression only when BaseGrayUtil
     * enables it. The confirm label is passed only when it is non-empty. Always returns true, even
     * when no Activity could be obtained from the context.
     */
    public final boolean launchAlbum(int requestCode) {
        Activity activity = AndTools.getActivity(this.context);

        String confirmBtnName = ContextUtils.getString(this.context, R.string.dt_common_confirm);
        Bundle extras = new Bundle();
        extras.putBoolean("send_origin_picture", false);
        extras.putBoolean("album_single", false);
        extras.putBoolean("album_need_crop", false);
        extras.putInt("album_choose_num", 20);
        if (BaseGrayUtil.isImageChooserWebpEnabled()) {
            extras.putBoolean("intent_key_compress_to_webp", true);
        }
        extras.putBoolean("album_need_pre_compress", false);
        extras.putBoolean("album_need_pre_decode", false);
        extras.putBoolean("front_camera", false);
        if (!TextUtils.isEmpty(confirmBtnName)) {
            extras.putString("intent_key_send_btn_name", confirmBtnName);
        }
        extras.putBoolean("is_start_for_result", true);
        MainModuleInterface.getInterfaceImpl().nav2AlbumPageForResult(activity, requestCode, extras);
        return true;
    }

    /**
     * Receives each processed image; errors arrive through the inherited onError.
     */
    public interface ImageListener extends ChooserListener {
        void onImageChosen(@NonNull RTImage image);
    }
}
