/*
 * Loads memo lists through three overloads. The DefaultImpls helpers let an implementation fall
 * back step by step until it reaches the form that takes only a callback.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface AudioMemoListProvider {

    public static final class DefaultImpls {
        /**
         * Ignores pageSize and calls the overload that takes only a callback.
         */
        public static void loadAudioMemos(@NonNull AudioMemoListProvider audioMemoListProvider, int pageSize, @NonNull AudioMemoListCallback audioMemoListCallback) {
            audioMemoListProvider.loadAudioMemos(audioMemoListCallback);
        }

        /**
         * Ignores forceRefresh and calls the page-size overload, which can in turn fall back to
         * the callback-only form.
         */
        public static void loadAudioMemos(@NonNull AudioMemoListProvider audioMemoListProvider, int pageSize, boolean forceRefresh, @NonNull AudioMemoListCallback audioMemoListCallback) {
            audioMemoListProvider.loadAudioMemos(pageSize, audioMemoListCallback);
        }
    }

    void loadAudioMemos(int pageSize, @NonNull AudioMemoListCallback callback);

    void loadAudioMemos(int pageSize, boolean forceRefresh, @NonNull AudioMemoListCallback callback);

    void loadAudioMemos(@NonNull AudioMemoListCallback callback);
}
