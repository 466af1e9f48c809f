package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;

/**
 * Representation of a document backed by either a
 * {@link android.provider.DocumentsProvider} or in the case of raw file access, it may use
 * {@link File}.
 */
public abstract class DocumentFile {

    public static final String TAG = "DocumentFile";

    /**
     * The static factories always pass null, so files built from them have no parent.
     */
    public final @Nullable
    DocumentFile parent;

    public DocumentFile(@Nullable DocumentFile parent) {
        this.parent = parent;
    }

    /**
     * Create a {@link DocumentFile} representing the filesystem object at the
     * given {@link File} location.
     */
    public static @NonNull
    DocumentFile fromFile(@NonNull File file) {
        // Raw File access with no parent.
        return new RawDocumentFile(null, file);
    }

    /**
     * Create a {@link DocumentFile} representing the single document pointed
     * to by the given {@link Uri}.
     *
     * @see #isDocumentUri(Context, Uri)
     */
    public static @Nullable
    DocumentFile fromSingleUri(@NonNull Context context, @NonNull Uri singleUri) {
        // The URI is wrapped as given and nothing here checks it. Use isDocumentUri to check
        // first.
        return new SingleDocumentFile(null, context, singleUri);
    }

    /**
     * Create a {@link DocumentFile} representing the document tree pointed to by
     * the given {@link Uri}.
     *
     * @see #isDocumentUri(Context, Uri)
     */
    public static @Nullable
    DocumentFile fromTreeUri(@NonNull Context context, @NonNull Uri treeUri) {
        // The tree URI is turned into the document URI of the tree's root, built from the tree's
        // own document ID.
        return new TreeDocumentFile(null, context,
                DocumentsContract.buildDocumentUriUsingTree(treeUri,
                        DocumentsContract.getTreeDocumentId(treeUri)));
    }

    /**
     * uri may be null. The check is left to DocumentsContract.
     */
    public static boolean isDocumentUri(@NonNull Context context, @Nullable Uri uri) {
        return DocumentsContract.isDocumentUri(context, uri);
    }

    /**
     * Return the full {@link Uri} for this {@link DocumentFile}.
     */
    public abstract @NonNull
    Uri getUri();

    /**
     * Return a human-readable name for this file. May be {@code null}.
     */
    public abstract @Nullable
    String getName();

    /**
     * Return the MIME type of this file. May be {@code null}.
     */
    public abstract @Nullable
    String getType();

    /**
     * Indicates if this file represents a <em>directory</em>.
     */
    public abstract boolean isDirectory();

    /**
     * Indicates if this file represents a <em>file</em>.
     */
    public abstract boolean isFile();

    /**
     * Indicates if this file represents a <em>virtual</em> document.
     */
    public abstract boolean isVirtual();

    /**
     * Returns the time when this file was last modified.
     */
    public abstract long lastModified();

    /**
     * Returns the length of this file.
     */
    public abstract long length();

    /**
     * Indicates if this file can be read.
     */
    public abstract boolean canRead();

    /**
     * Indicates if this file can be written.
     */
    public abstract boolean canWrite();

    /**
     * Delete this document.
     *
     * @return {@code true} if this file was successfully deleted.
     */
    public abstract boolean delete();

    /**
     * Indicates if the file exists.
     */
    public abstract boolean exists();

    /**
     * Returns the files contained in this directory.
     *
     * @see #isDirectory()
     */
    public abstract @NonNull
    DocumentFile[] listFiles();

    /**
     * Create an empty file with the given MIME type and display name as a
     * child of this directory.
     *
     * @param mimeType    MIME type for new file.
     * @param displayName name of new file.
     * @return newly created file, or {@code null} if failed.
     */
    public abstract @Nullable
    DocumentFile createFile(@NonNull String mimeType, @NonNull String displayName);

    /**
     * Create a new directory with the given name as a child of this directory.
     *
     * @param displayName name of new directory.
     * @return newly created directory, or {@code null} if failed.
     */
    public abstract @Nullable
    DocumentFile createDirectory(@NonNull String displayName);

    /**
     * Move the document to a new display name.
     */
    public abstract boolean renameTo(@NonNull String displayName);

    /**
     * Finds the first file in the list of {@link #listFiles()} that has
     * the requested displayName.
     *
     * @return A DocumentFile with the proper {@link #getName()}
     * or null if one was not found.
     */
    public @Nullable
    DocumentFile findFile(@NonNull String displayName) {
        // Lists the directory again on every call and returns the first exact, case-sensitive
        // match. displayName must not be null, since equals is called on it, while a child with a
        // null name simply never matches.
        for (DocumentFile doc : listFiles()) {
            if (displayName.equals(doc.getName())) {
                return doc;
            }
        }
        return null;
    }

    /**
     * Return the parent of this file.
     *
     * @return the parent of this file.
     */
    public @Nullable
    DocumentFile getParentFile() {
        // Returns the parent passed to the constructor. It is never looked up.
        return parent;
    }

}
