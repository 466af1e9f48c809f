/*
 * Immutable holder pairing a path with an SoFileInfo and an optional SoInfo2. Its getters return
 * the path and the stored objects, or read the file info's fields and method on each call.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.remoteso.index.SoIndexData;
import com.taobao.android.remoteso.index.SoInfo2;

public final class SoFileBundle {
    @NonNull
    public final String path;
    @NonNull
    public final SoIndexData.SoFileInfo fileInfo;
    /**
     * Only soInfo may be null; the path and file info are marked non-null.
     */
    @Nullable
    public final SoInfo2 soInfo;

    public SoFileBundle(@NonNull String path, @NonNull SoIndexData.SoFileInfo fileInfo,
                 @Nullable SoInfo2 soInfo) {
        this.path = path;
        this.fileInfo = fileInfo;
        this.soInfo = soInfo;
    }

    public String getSoName() {
        return fileInfo.c;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    public String getSoVersion() {
        return fileInfo.b;
    }

    public String getLocalFilePath() {
        // Calls the file info's i method on every request; nothing is cached here.
        return fileInfo.i();
    }

    public String getSoFileName() {
        return fileInfo.a;
    }

    public SoIndexData.SoFileInfo getFileInfo() {
        return fileInfo;
    }

    @Nullable
    public SoInfo2 getSoInfo() {
        return soInfo;
    }
}
