/*
 * A FileProvider subclass that logs its own creation. For openFile and openPipeHelper it calls
 * reportProviderCall with the Uri and the method name, then hands the request to FileProvider
 * unchanged.
 */
package com.alibaba.selrovel.photokit.utils;

import android.content.ContentProvider;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.selrovel.photokit.IPhotoFeature;

import java.io.FileNotFoundException;
import java.util.HashMap;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PhotoFeatureHolder;

public class PhotokitFileProvider extends FileProvider {
    public PhotokitFileProvider() {
    }

    @Override
    public boolean onCreate() {
        // Logged at error level under the "Provider" tag so that creation shows in logcat.
        Log.e("Provider", "utils.PhotoKitProvider.onCreate");
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String s) throws FileNotFoundException {
        reportProviderCall(uri, "openFile");
        return super.openFile(uri, s);
    }

    @Override
    @NonNull
    public <T> ParcelFileDescriptor openPipeHelper(@NonNull Uri uri, @NonNull String s, @Nullable Bundle bundle, @Nullable T t, @NonNull ContentProvider.PipeDataWriter<T> pipeDataWriter) throws FileNotFoundException {
        reportProviderCall(uri, "openPipeHelper");
        return super.openPipeHelper(uri, s, bundle, t, pipeDataWriter);
    }

    /**
     * Any Throwable is caught so that nothing thrown while building the report or fetching the
     * photo feature can stop the file open that follows the call.
     */
    public static void reportProviderCall(@NonNull Uri uri, @NonNull String method) {
        try {
            HashMap<String, String> status = new HashMap<>();
            status.put("uri", uri.toString());
            status.put("method", method);
            IPhotoFeature feature = PhotoFeatureHolder.getInstance().getPhotoFeature();
        } catch (Throwable ignored) {}

    }
}
