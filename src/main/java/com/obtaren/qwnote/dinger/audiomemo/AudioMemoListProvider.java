package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull3;

public interface AudioMemoListProvider {

    public static final class DefaultImpls {
        /**
         * This default ignores pageSize and falls back to the unpaged load.
         */
        public static void loadAudioMemos(@NonNull3 AudioMemoListProvider audioMemoListProvider, int pageSize, @NonNull3 AudioMemoListCallback audioMemoListCallback) {
            audioMemoListProvider.loadAudioMemos(audioMemoListCallback);
        }

        /**
         * This default drops forceRefresh and delegates to the pageSize overload.
         */
        public static void loadAudioMemos(@NonNull3 AudioMemoListProvider audioMemoListProvider, int pageSize, boolean forceRefresh, @NonNull3 AudioMemoListCallback audioMemoListCallback) {
            audioMemoListProvider.loadAudioMemos(pageSize, audioMemoListCallback);
        }
    }

    void loadAudioMemos(int pageSize, @NonNull3 AudioMemoListCallback callback);

    void loadAudioMemos(int pageSize, boolean forceRefresh, @NonNull3 AudioMemoListCallback callback);

    void loadAudioMemos(@NonNull3 AudioMemoListCallback callback);
}
