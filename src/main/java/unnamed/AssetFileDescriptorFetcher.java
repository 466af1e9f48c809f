package unnamed;

import android.annotation.NonNull;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 针对`AssetFileDescriptor`资源的数据获取器，扩展自`UriFetcherBase`。
 * 该类专门用于处理基于`Uri`的`AssetFileDescriptor`资源的获取和关闭操作。
 */
public final class AssetFileDescriptorFetcher extends UriFetcherBase {
    public AssetFileDescriptorFetcher(ContentResolver contentResolver, Uri targetUri) {
        super(contentResolver, targetUri);
    }

    /**
     * 关闭`AssetFileDescriptor`资源。
     *
     * @param assetFileDescriptor 待关闭的`AssetFileDescriptor`资源
     * @throws IOException 如果关闭过程中发生IO异常
     */
    public void closeDescriptor(AssetFileDescriptor assetFileDescriptor) throws IOException {
        // Closing is the caller's job. closeResource does the same for a resource typed as Object.
        assetFileDescriptor.close();
    }

    /**
     * 根据提供的`Uri`和`ContentResolver`打开`AssetFileDescriptor`。
     *
     * @param uri 用于指定资源位置的`Uri`
     * @param contentResolver 提供对内容的访问的`ContentResolver`
     * @return 打开的`AssetFileDescriptor`资源，未能打开时为 null
     * @throws FileNotFoundException 如果无法找到指定的资源
     */
    @Override
    public AssetFileDescriptor openDescriptor(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // Opens in read-only mode. The resolver can return null rather than throw.
        AssetFileDescriptor openedAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (openedAssetFileDescriptor != null) {
            return openedAssetFileDescriptor;
        }
        // A null descriptor is passed to FileNotFoundThrower together with the uri, instead of
        // being returned directly.
        FileNotFoundThrower.throwFileNotFound("FileDescriptor is null for: ", uri);
        return null;
    }

    /**
     * 获取数据类的`Class`对象，用于数据处理和类型确认。
     *
     * @return `AssetFileDescriptor`类的`Class`对象
     */
    @NonNull
    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    /**
     * Closes the provided resource.
     * 关闭该类型资源。
     *
     * @param resource The resource to be closed.
     *                 待关闭的资源。
     * @throws IOException If an I/O error occurs while closing the resource.
     *                     如果关闭过程中发生IO异常。
     */
    @Override
    public void closeResource(Object resource) throws IOException {
        ((AssetFileDescriptor) resource).close();
    }

    /**
     * The int argument is ignored. This behaves like the two-argument constructor.
     */
    public AssetFileDescriptorFetcher(ContentResolver contentResolver, Uri targetUri, int i) {
        super(contentResolver, targetUri);
    }
}
