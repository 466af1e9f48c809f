/*
 * Answers FileSource's directory queries with Android locations. Pictures and downloads resolve to
 * the shared external public directories through the deprecated Environment call, while files
 * resolve to the app's internal files directory from the stored Context.
 */
package cn.dalrinia.mobile.android.base.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import unnamed.FileSource;
import android.annotation.NonNull;

public final class AndroidDownloadRoots implements FileSource {
    @NonNull
    public final Context context;

    public AndroidDownloadRoots(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public File picturesDirectory() {
        // The deprecation warning is suppressed for this single declaration only.
        @SuppressWarnings("deprecation")
        File publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return publicDirectory;
}

    @NonNull
    @Override
    public File downloadsDirectory() {
        @SuppressWarnings("deprecation")
        File publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return publicDirectory;
}

    @NonNull
    @Override
    public File filesDirectory() {
        return context.getFilesDir();
}
}
