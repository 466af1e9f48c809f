/*
 * Pairs a file name with its store id. Two references are equal when both fields match, nulls
 * included, and the hash comes from the same two fields, so a reference can serve as a map key or
 * set member.
 */
package unnamed;

import java.util.Objects;

/**
 * An uploaded file: its name and its id in the object store.
 */
public final class FileReference {

    public final String fileName;
    public final String ossId;

    public FileReference(String fileName, String ossId) {
        this.fileName = fileName;
        this.ossId = ossId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOssId() {
        return ossId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileReference)) {
            return false;
        }
        FileReference other = (FileReference) obj;
        return Objects.equals(fileName, other.fileName) && Objects.equals(ossId, other.ossId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileName, ossId);
    }

    @Override
    public String toString() {
        // Lists both fields in order; a null prints as null.
        return "FileReference(" + "fileName=" + fileName + ", " + "ossId=" + ossId + ')';
    }
}
