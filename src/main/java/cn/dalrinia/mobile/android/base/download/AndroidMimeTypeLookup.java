/*
 * Translates between file extensions and MIME types, in both directions, through the platform
 * MimeTypeMap singleton; each lookup returns null when no mapping exists.
 */
package cn.dalrinia.mobile.android.base.download;

import android.webkit.MimeTypeMap;

import unnamed.ExtensionResolver;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringResolver;

public final class AndroidMimeTypeLookup implements StringResolver, ExtensionResolver {
    @Nullable
    @Override
    public String mimeTypeForExtension(@NonNull String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
}

    @Nullable
    @Override
    public String extensionForMimeType(@NonNull String mimeType) {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
}
}
