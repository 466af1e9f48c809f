package com.obtaren.qwnote.dinger.audiomemo;

import java.util.List;

import unnamed.NonNull3;

/**
 * By default, delete and update fail as unsupported and recoverCreateAudioMemo does nothing.
 */
public interface AudioMemoService extends AudioMemoListProvider {

    /**
     * These deprecated constants duplicate the Companion values; both sets must stay identical.
     */
    @Deprecated
    @NonNull3
    String ERROR_DELETE_UNSUPPORTED = "audio_memo_delete_unsupported";

    @Deprecated
    @NonNull3
    String ERROR_UPDATE_UNSUPPORTED = "audio_memo_update_unsupported";

    @Deprecated
    @NonNull3
    String MESSAGE_DELETE_UNSUPPORTED = "audio memo deletion is unsupported";

    @Deprecated
    @NonNull3
    String MESSAGE_UPDATE_UNSUPPORTED = "audio memo update is unsupported";

    Companion COMPANION = Companion.$$INSTANCE;

    public static final class DefaultImpls {
        public static void deleteAudioMemos(@NonNull3 AudioMemoService audioMemoService, @NonNull3 List<String> list, @NonNull3 AudioMemoDeleteCallback audioMemoDeleteCallback) {
            // Fails at once with the unsupported code, without looking at the ids.
            audioMemoDeleteCallback.onFailure(Companion.ERROR_DELETE_UNSUPPORTED, Companion.MESSAGE_DELETE_UNSUPPORTED);
        }

        public static void loadAudioMemos(@NonNull3 AudioMemoService audioMemoService, int i, @NonNull3 AudioMemoListCallback audioMemoListCallback) {
            // Forwards to the list provider default, which ignores the page size.
            AudioMemoListProvider.DefaultImpls.loadAudioMemos(audioMemoService, i, audioMemoListCallback);
        }

        public static void recoverCreateAudioMemo(@NonNull3 AudioMemoService audioMemoService) {
        }

        public static void updateAudioMemo(@NonNull3 AudioMemoService audioMemoService, @NonNull3 String str, @NonNull3 String str2, @NonNull3 AudioMemoUpdateCallback audioMemoUpdateCallback) {
            audioMemoUpdateCallback.onFailure(Companion.ERROR_UPDATE_UNSUPPORTED, Companion.MESSAGE_UPDATE_UNSUPPORTED);
        }

        public static void loadAudioMemos(@NonNull3 AudioMemoService audioMemoService, int i, boolean z, @NonNull3 AudioMemoListCallback audioMemoListCallback) {
            // Forwards to the list provider default, which drops forceRefresh.
            AudioMemoListProvider.DefaultImpls.loadAudioMemos(audioMemoService, i, z, audioMemoListCallback);
        }
    }

    public static final class Companion {

        @NonNull3
        public static final String ERROR_DELETE_UNSUPPORTED = "audio_memo_delete_unsupported";

        @NonNull3
        public static final String ERROR_UPDATE_UNSUPPORTED = "audio_memo_update_unsupported";

        @NonNull3
        public static final String MESSAGE_DELETE_UNSUPPORTED = "audio memo deletion is unsupported";

        @NonNull3
        public static final String MESSAGE_UPDATE_UNSUPPORTED = "audio memo update is unsupported";

        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    void addChangeListener(@NonNull3 AudioMemoChangeListener listener);

    void close();

    void createAudioMemo(@NonNull3 AudioMemoCreateRequest request, @NonNull3 AudioMemoCreateCallback callback);

    void deleteAudioMemos(@NonNull3 List<String> audioMemoIds, @NonNull3 AudioMemoDeleteCallback callback);

    void recoverCreateAudioMemo();

    void removeChangeListener(@NonNull3 AudioMemoChangeListener listener);

    void updateAudioMemo(@NonNull3 String audioMemoId, @NonNull3 String prompt, @NonNull3 AudioMemoUpdateCallback callback);
}
