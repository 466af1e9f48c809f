package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.permission.compat.avoid.PermissionCallbackAdapter;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTMedia;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaAction;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaInfo;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.chooser.AudioChooser;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.chooser.BaseMediaChooser;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.chooser.ImageChooser;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.chooser.VideoChooser;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Coordinates media picking for a rich editor. It asks for image-read permissions, launches a
 * per-action chooser, routes activity results back to the matching chooser, and forwards chosen
 * images and videos to an optional toolbar listener. Choosers are created lazily and cached in an
 * enum map, so onActivityResult reaches only choosers already created through launchChooser or
 * getPictureChooser. processMedia runs a MediaProcessor on a new thread, and its callback feeds
 * images and videos into the same onImageChosen/onVideoChosen path. Errors and audio are dropped,
 * and the listener is read afresh and null-checked on each delivery, so it may be set or cleared
 * at any time.
 */
public final class MediaChooserManager implements ImageChooser.ImageListener, AudioChooser.AudioListener, VideoChooser.VideoListener {
    @NonNull
    public static final String TAG = "MediaChooserManager";

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public final Context context;

    @NonNull
    public final RichEditorView host;

    @NonNull
    public final Map<String, Object> extras;

    /**
     * Cache of one chooser per action; filled only by getOrCreateChooser, and iterated in enum
     * declaration order when results arrive.
     */
    @NonNull
    public final Map<MediaAction, BaseMediaChooser> choosers;

    /**
     * Adapts MediaProcessor output into the chooser listener methods, so processed media and
     * directly chosen media reach the listener the same way.
     */
    @NonNull
    public MediaProcessor.Callback3 callback;

    @Nullable
    public RichToolbarListener listener;

    public MediaChooserManager(@NonNull Context context, @NonNull RichEditorView host, @NonNull Map<String, ? extends Object> extras) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(extras, "extras");
        this.context = context;
        this.host = host;
        this.extras = (Map<String, Object>) extras;
        this.choosers = new EnumMap<MediaAction, BaseMediaChooser>(MediaAction.class);
        this.callback = new MediaProcessor.Callback3() {
            @Override
            public void onError(@Nullable String message) {
            }

            @Override
            public void onMedia(@NonNull RTMedia media) {
                Intrinsics.checkNotNullParameter(media, "media");
                // Media that is neither an image nor a video, such as audio, is ignored here.
                if (media instanceof RTImage) {
                    MediaChooserManager.this.onImageChosen((RTImage) media);
                } else if (media instanceof RTVideo) {
                    MediaChooserManager.this.onVideoChosen((RTVideo) media);
                }
            }
        };
    }

    @Override
    public void onImageChosen(@NonNull RTImage picture) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        RichToolbarListener richToolbarListener = this.listener;
        if (richToolbarListener != null) {
            richToolbarListener.onImagePicked(picture);
        }
    }

    @Override
    public void onVideoChosen(@NonNull RTVideo video) {
        Intrinsics.checkNotNullParameter(video, "video");
        RichToolbarListener richToolbarListener = this.listener;
        if (richToolbarListener != null) {
            richToolbarListener.onVideoPicked(video);
        }
    }

    @Override
    public void onAudioChosen(@NonNull RTAudio audio) {
        Intrinsics.checkNotNullParameter(audio, "audio");
    }

    @Override
    public void onError(@Nullable String error) {
    }

    /**
     * Only an Activity can host a permission request. For any other context the adapter's onStop
     * is called directly, so the caller's continuation still runs without asking.
     */
    public final void requestPermissions(int requestCode, PermissionCallbackAdapter callback, String... permissions) {
        Context context = this.context;
        if (context instanceof Activity) {
            PermissionCompat.requestPermissions((Activity) context, requestCode, permissions, callback);
        } else {
            callback.onStop();
        }
    }

    public final void launchChooser(@NonNull MediaAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (!AndTools.isContextValid(this.context)) {
            return;
        }
        BaseMediaChooser chooser = null;
        // Only PICK_PICTURE resolves to a chooser; every other action leaves chooser null and
        // nothing is launched.
        switch (action) {
            case PICK_PICTURE:
                chooser = getOrCreateChooser(action);
                break;
            default:
                break;
        }
        if (chooser != null) {
            chooser.startChoosing();
        }
    }

    public final void pickPictureWithPermission() {
        int requestCode = MediaAction.PICK_PICTURE.requestCode;
        MediaAction action = MediaAction.PICK_PICTURE;
        // The chooser is started from onStop. That is the same hook requestPermissions calls
        // directly for a non-Activity context, so both routes end in launchChooser.
        PermissionCallbackAdapter permissionAdapter = new PermissionCallbackAdapter() {
            @Override
            public void onStop() {
                MediaChooserManager.this.launchChooser(action);
            }
        };
        String[] permissions = MediaPermissionUtils.getReadImagePermissions();
        Intrinsics.checkNotNullExpressionValue(permissions, "getReadImagePermissions(...)");
        // The varargs call receives a fresh copy of the permission array rather than the array
        // returned by MediaPermissionUtils.
        requestPermissions(requestCode, permissionAdapter, Arrays.copyOf(permissions, permissions.length));
    }

    @NonNull
    public final Context getContext() {
        return this.context;
    }

    @NonNull
    public final RichEditorView getHost() {
        return this.host;
    }

    @NonNull
    public final Map<String, Object> getExtras() {
        return this.extras;
    }

    @Nullable
    public final BaseMediaChooser getPictureChooser() {
        return getOrCreateChooser(MediaAction.PICK_PICTURE);
    }

    /**
     * Any missing entry is filled with an ImageChooser, whatever the action. The manager is passed
     * both as the first argument and as the ImageListener that receives the chosen picture.
     */
    public final BaseMediaChooser getOrCreateChooser(MediaAction action) {
        BaseMediaChooser chooser = this.choosers.get(action);
        if (chooser == null) {
            chooser = new ImageChooser(this, action, this);
            Map chooserMap = this.choosers;
            Object created = chooser;
            chooserMap.put(action, created);
        }
        return chooser;
    }

    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or data-less results are ignored. Each cached
        // chooser whose action's requestCode matches receives the result.
        if (data != null && resultCode == Activity.RESULT_OK) {
            for (Map.Entry<MediaAction, BaseMediaChooser> entry : this.choosers.entrySet()) {
                MediaAction action = entry.getKey();
                // Each action carries its own requestCode. A result launched as PICK_PICTURE, for
                // example, comes back with that action's code and reaches only the cached
                // PICK_PICTURE chooser.
                if (requestCode == action.requestCode) {
                    BaseMediaChooser chooser = entry.getValue();
                    if (chooser != null) {
                        chooser.handleResult(action, data);
                    }
                }
            }
        }
    }

    public final void processMedia(@Nullable List<MediaInfo> mediaInfos) {
        Collection<MediaInfo> collection = mediaInfos;
        // A null or empty list returns early, so no thread is started for nothing to process.
        if (collection == null || collection.isEmpty()) {
            return;
        }
        MediaProcessor processor = new MediaProcessor(this, mediaInfos, this.callback);
        // Processing runs off the caller's thread; results come back through callback, not as a
        // return value.
        AndTools.createThread(TAG).start(processor);
    }

    public final void setListener(@Nullable RichToolbarListener listener) {
        this.listener = listener;
    }

    /**
     * Holds no state; its three constructors do nothing.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
