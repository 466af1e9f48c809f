/*
 * Loads a content URI as a ParcelFileDescriptor through UriFetcherBase: loadResource opens it for
 * reading, close releases the descriptor, and getDataClass names the produced type.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileDescriptorLoader extends UriFetcherBase<ParcelFileDescriptor> {
    public FileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }

    @Override
    public ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // A null AssetFileDescriptor is passed with the URI to ResourceErrors.notFound; if that
        // call returns, the loader yields null.
        AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (openAssetFileDescriptor != null) {
            return openAssetFileDescriptor.getParcelFileDescriptor();
        }
        ResourceErrors.notFound("FileDescriptor is null for: ", uri);
        return null;
    }

    @Override
    @NonNull
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    /**
     * The int argument is ignored, so this behaves like the two-argument constructor.
     */
    public FileDescriptorLoader(ContentResolver contentResolver, Uri uri, int i) {
        super(contentResolver, uri);
    }
}
