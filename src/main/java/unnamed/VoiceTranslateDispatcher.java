/*
 * Fans recognized speech results out to registered IVoiceTranslateListener objects. The listener
 * list is static, so DEFAULT and any other instance share it; notifyResult drops null results and
 * posts dispatchResult through CallbackUtils.runOnMainThread, which loops over the list.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.translate.listener.IVoiceTranslateListener;
import com.alibaba.android.dingtalkbase.translate.obj.RealTimeSpeechResultObject;
import com.alibaba.wukong.CallbackUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于发送和转发识别到的语音数据
 */
public final class VoiceTranslateDispatcher {

    @NonNull
    public static final VoiceTranslateDispatcher DEFAULT = new VoiceTranslateDispatcher(0);

    /**
     * 监听器列表
     */
    @NonNull
    public static final CopyOnWriteArrayList<IVoiceTranslateListener> listeners
            = new CopyOnWriteArrayList<>();

    public VoiceTranslateDispatcher() {
    }

    /**
     * 分发识别到的语音消息给监听器
     */
    public static final void dispatchResult(final RealTimeSpeechResultObject object,
            final IVoiceTranslateListener.Source source) {
        // Calling getClass on source throws for null before any listener runs.
        source.getClass();
        // The copy-on-write list is iterated over a snapshot, so listeners added or removed during
        // dispatch do not affect this pass.
        for (final IVoiceTranslateListener listener : listeners) {
            listener.onResult(object, source);
        }
    }

    /**
     * 通知监听器推送了一条新消息
     *
     * @param object 消息内容
     * @param source 消息来源
     */
    public final void notifyResult(@Nullable final RealTimeSpeechResultObject object,
            @NonNull final IVoiceTranslateListener.Source source) {
        source.getClass();
        if (object == null) return;
        CallbackUtils.runOnMainThread(() ->
                dispatchResult(object, source));
    }

    /**
     * 注册监听器
     */
    public final void addListener(@Nullable final IVoiceTranslateListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates by equals are ignored, so a listener is called once per result.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * 移除监听器
     */
    public final void removeListener(@Nullable final IVoiceTranslateListener listener) {
        // Removing an unregistered or null listener leaves the list unchanged.
        listeners.remove(listener);
    }

    public VoiceTranslateDispatcher(int i) {
    }
}
