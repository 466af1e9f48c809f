/*
 * Describes one slice of a file: its start offset, its size, its index in a sequence, and
 * credentials that supply the account name. readChunk fetches the slice's bytes through
 * FileCopier.readRange.
 */
package unnamed;

import android.annotation.NonNull;
import java.io.File;

public class FileChunk {
    public int chunkIndex;
    public int offset;
    public int size;
    public com.alibaba.wukong.auth.AuthCredentials credentials;
    public File file;

    public FileChunk(int offset, int size, File file, int chunkIndex, @NonNull com.alibaba.wukong.auth.AuthCredentials credentials) {
        this.offset = offset;
        this.size = size;
        this.file = file;
        this.chunkIndex = chunkIndex;
        this.credentials = credentials;
    }

    public int getChunkIndex() {
        return this.chunkIndex;
    }

    public String getAccountName() {
        // credentials must not be null, as the constructor's annotation requires, or this call
        // throws.
        return this.credentials.accountName;
    }

    public byte[] readChunk() {
        return FileCopier.readRange(this.offset, this.file, this.size);
    }
}
