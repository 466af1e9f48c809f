/*
 * Full memo service contract: it extends the list provider with create, update, delete, recovery,
 * change listeners and close. DefaultImpls supplies fallbacks. Delete and update fail at once
 * through their callbacks with the unsupported codes and messages. recoverCreateAudioMemo does
 * nothing, and both loadAudioMemos helpers forward to AudioMemoListProvider.DefaultImpls. The
 * error constants appear twice, as deprecated interface fields and in Companion, with equal
 * values.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import java.util.List;

import android.annotation.NonNull;

public interface AudioMemoService extends AudioMemoListProvider {

    /**
     * Same value as Companion.ERROR_DELETE_UNSUPPORTED; the DefaultImpls fallbacks read the
     * Companion copies instead.
     */
    @Deprecated
    @NonNull
    String ERROR_DELETE_UNSUPPORTED = "audio_memo_delete_unsupported";

    @Deprecated
    @NonNull
    String ERROR_UPDATE_UNSUPPORTED = "audio_memo_update_unsupported";

    @Deprecated
    @NonNull
    String MESSAGE_DELETE_UNSUPPORTED = "audio memo deletion is unsupported";

    @Deprecated
    @NonNull
    String MESSAGE_UPDATE_UNSUPPORTED = "audio memo update is unsupported";

    /**
     * The single Companion instance, through which interface callers reach the Companion
     * constants.
     */
    Companion COMPANION = Companion.$$INSTANCE;

    public static final class DefaultImpls {
        public static void deleteAudioMemos(@NonNull AudioMemoService audioMemoService, @NonNull List<String> list, @NonNull AudioMemoDeleteCallback audioMemoDeleteCallback) {
            // Fails synchronously on the calling thread whatever ids are passed, an empty list
            // included.
            audioMemoDeleteCallback.onFailure(Companion.ERROR_DELETE_UNSUPPORTED, Companion.MESSAGE_DELETE_UNSUPPORTED);
        }

        public static void loadAudioMemos(@NonNull AudioMemoService audioMemoService, int i, @NonNull AudioMemoListCallback audioMemoListCallback) {
            // Forwards to the provider fallback, which drops the page size and calls the
            // callback-only overload.
            AudioMemoListProvider.DefaultImpls.loadAudioMemos(audioMemoService, i, audioMemoListCallback);
        }

        /**
         * Empty, so calling it has no effect unless an implementation overrides it.
         */
        public static void recoverCreateAudioMemo(@NonNull AudioMemoService audioMemoService) {
        }

        public static void updateAudioMemo(@NonNull AudioMemoService audioMemoService, @NonNull String str, @NonNull String str2, @NonNull AudioMemoUpdateCallback audioMemoUpdateCallback) {
            // Fails synchronously whatever id and prompt are given.
            audioMemoUpdateCallback.onFailure(Companion.ERROR_UPDATE_UNSUPPORTED, Companion.MESSAGE_UPDATE_UNSUPPORTED);
        }

        public static void loadAudioMemos(@NonNull AudioMemoService audioMemoService, int i, boolean z, @NonNull AudioMemoListCallback audioMemoListCallback) {
            // Forwards to the provider fallback, which drops forceRefresh and calls the page-size
            // overload.
            AudioMemoListProvider.DefaultImpls.loadAudioMemos(audioMemoService, i, z, audioMemoListCallback);
        }
    }

    public static final class Companion {

        @NonNull
        public static final String ERROR_DELETE_UNSUPPORTED = "audio_memo_delete_unsupported";

        @NonNull
        public static final String ERROR_UPDATE_UNSUPPORTED = "audio_memo_update_unsupported";

        @NonNull
        public static final String MESSAGE_DELETE_UNSUPPORTED = "audio memo deletion is unsupported";

        @NonNull
        public static final String MESSAGE_UPDATE_UNSUPPORTED = "audio memo update is unsupported";

        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    void addChangeListener(@NonNull AudioMemoChangeListener listener);

    void close();

    void createAudioMemo(@NonNull AudioMemoCreateRequest request, @NonNull AudioMemoCreateCallback callback);

    void deleteAudioMemos(@NonNull List<String> audioMemoIds, @NonNull AudioMemoDeleteCallback callback);

    void recoverCreateAudioMemo();

    void removeChangeListener(@NonNull AudioMemoChangeListener listener);

    void updateAudioMemo(@NonNull String audioMemoId, @NonNull String prompt, @NonNull AudioMemoUpdateCallback callback);
}
