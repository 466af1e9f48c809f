/*
 * Fans out per-minutes status pushes to registered listeners through one process-wide instance.
 * Two static copy-on-write sets keep status listeners and title-change listeners apart, so a title
 * listener need not implement the status callbacks. Each notify method walks a snapshot of the
 * matching set on the caller's thread and calls one callback per listener with the given
 * arguments. The static sets keep a reference to each added listener until it is removed.
 */
package com.obtaren.qwnote.paas.home.sync;

import com.obtaren.qwnote.paas.detail.rpc.model.HardwareFileInfoModel;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nMinutesStatusPushDispatcher.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesStatusPushDispatcher.kt\ncom/obtaren/qwnote/paas/home/sync/MinutesStatusPushDispatcher\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,116:1\n1855#2,2:117\n1855#2,2:119\n1855#2,2:121\n1855#2,2:123\n1855#2,2:125\n1855#2,2:127\n1855#2,2:129\n1855#2,2:131\n*S KotlinDebug\n*F\n+ 1 MinutesStatusPushDispatcher.kt\ncom/obtaren/qwnote/paas/home/sync/MinutesStatusPushDispatcher\n*L\n72#1:117,2\n77#1:119,2\n82#1:121,2\n87#1:123,2\n92#1:125,2\n97#1:127,2\n105#1:129,2\n113#1:131,2\n*E\n")
public final class MinutesStatusPushDispatcher {

    /**
     * The listener sets are static, so all dispatch state is shared through this single instance;
     * the private constructor prevents others.
     */
    @NonNull
    public static final MinutesStatusPushDispatcher INSTANCE = new MinutesStatusPushDispatcher();

    /**
     * Duplicate adds are ignored, so a listener added twice is still called once per event and one
     * removal unregisters it.
     */
    @NonNull
    private static final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Kept separate from listeners, so registering here does not subscribe to the Listener status
     * callbacks, and adding a Listener does not subscribe to title changes.
     */
    @NonNull
    private static final CopyOnWriteArraySet<TitleChangeListener> titleChangeListeners = new CopyOnWriteArraySet<>();

    private MinutesStatusPushDispatcher() {
    }

    public void addListener(
            @NonNull Listener listener) {
        MinutesStatusPushDispatcher.listeners.add(listener);
    }

    public void removeListener(
            @NonNull Listener listener) {
        MinutesStatusPushDispatcher.listeners.remove(listener);
    }

    public void addTitleChangeListener(
            @NonNull TitleChangeListener listener) {
        MinutesStatusPushDispatcher.titleChangeListeners.add(listener);
    }

    public void removeTitleChangeListener(
            @NonNull TitleChangeListener listener) {
        MinutesStatusPushDispatcher.titleChangeListeners.remove(listener);
    }

    public void notifyTranscribeStarted(
            @NonNull String minutesId) {
        // Iteration uses the snapshot taken when the loop starts. A listener removed during this
        // loop still receives the event if its turn has not come, and one added during the loop
        // does not. An exception from any listener stops delivery to the rest.
        for (Listener listener : MinutesStatusPushDispatcher.listeners) {
            listener.onTranscribeStarted(minutesId);
        }
    }

    public final void notifyTranscribeCompleted(
            @NonNull String minutesId) {
        // Delivery works like notifyTranscribeStarted: a snapshot, the caller's thread, and a stop
        // at the first exception.
        for (Listener listener : MinutesStatusPushDispatcher.listeners) {
            listener.onTranscribeCompleted(minutesId);
        }
    }

    public void notifySpeakerListUpdated(
            long taskId,
            @NonNull String minutesId) {
        // Both ids reach each listener unchanged; taskId is a primitive, so callers must always
        // supply a value.
        for (Listener listener : MinutesStatusPushDispatcher.listeners) {
            listener.onSpeakerListUpdated(taskId, minutesId);
        }
    }

    public void notifySummaryGenerated(
            @NonNull String minutesId) {
        for (Listener listener : MinutesStatusPushDispatcher.listeners) {
            listener.onSummaryGenerated(minutesId);
        }
    }

    public final void notifyCoverGenerated(
            @NonNull String minutesId) {
        for (Listener listener : MinutesStatusPushDispatcher.listeners) {
            listener.onCoverGenerated(minutesId);
        }
    }

    public void notifyHardwareFileInfoUpdated(
            @NonNull String minutesId,
            @NonNull HardwareFileInfoModel model) {
        // The same model reference is handed to every listener in turn, so a listener that mutates
        // it changes what later listeners receive.
        for (Listener listener : MinutesStatusPushDispatcher.listeners) {
            listener.onHardwareFileInfoUpdated(minutesId, model);
        }
    }

    public void notifyVoicePrintIdentifyCompleted(
            @NonNull String minutesId) {
        for (Listener listener : MinutesStatusPushDispatcher.listeners) {
            listener.onVoicePrintIdentifyCompleted(minutesId);
        }
    }

    public void notifyTitleChanged(
            @NonNull String minutesId,
            @NonNull String title) {
        // Only title-change listeners are called here; status listeners registered through
        // addListener never see title changes.
        for (TitleChangeListener listener : MinutesStatusPushDispatcher.titleChangeListeners) {
            listener.onTitleChanged(minutesId, title);
        }
    }

    /**
     * Only onSummaryGenerated and onTranscribeCompleted must be implemented. The other five
     * callbacks default to doing nothing, so a listener receives those events only by overriding
     * them.
     */
    public interface Listener {

        default void onCoverGenerated(
                @NonNull String minutesId) {
        }

        default void onHardwareFileInfoUpdated(
                @NonNull String minutesId, @NonNull HardwareFileInfoModel model) {
        }

        default void onSpeakerListUpdated(
                long taskId, @NonNull String minutesId) {
        }

        void onSummaryGenerated(
                @NonNull String minutesId);

        void onTranscribeCompleted(
                @NonNull String minutesId);

        default void onTranscribeStarted(
                @NonNull String minutesId) {
        }

        default void onVoicePrintIdentifyCompleted(
                @NonNull String minutesId) {
        }

        /**
         * Static no-op counterparts of the five default callbacks, each taking the listener as an
         * explicit first argument.
         */
        public static final class DefaultImpls {

            public static void onTranscribeStarted(
                    @NonNull Listener $this, @NonNull String minutesId) {
            }

            public static void onSpeakerListUpdated(
                    @NonNull Listener $this, long taskId, @NonNull String minutesId) {
            }

            public static void onHardwareFileInfoUpdated(
                    @NonNull Listener $this, @NonNull String minutesId, @NonNull HardwareFileInfoModel model) {
            }

            public static void onCoverGenerated(
                    @NonNull Listener $this, @NonNull String minutesId) {
            }

            public static void onVoicePrintIdentifyCompleted(
                    @NonNull Listener $this, @NonNull String minutesId) {
            }
        }
    }

    /**
     * Receives the minutes id and its new title, both non-null, from notifyTitleChanged.
     */
    public interface TitleChangeListener {

        void onTitleChanged(
                @NonNull String minutesId, @NonNull String title);
    }
}
