/*
 * Reads and writes an android.util.AtomicFile as whole byte arrays or as text. Every write opens a
 * stream with startWrite, writes, then calls finishWrite to commit. If the write throws anything,
 * failWrite discards the new data and the exception is rethrown, so the file keeps its previous
 * contents. The WithDefaults variants take a bit mask that can force UTF-8 in place of the given
 * charset.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import android.util.AtomicFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * Provides [readBytes], [readText],
 * [writeBytes] and [writeText] functions to write and read a file atomically.
 *
 * @see AtomicFile
 */
@SourceDebugExtension("SMAP\nAtomicFile.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AtomicFile.kt\nandroidx/core/util/AtomicFileKt\n*L\n1#1,76:1\n30#1,13:77\n*S KotlinDebug\n*F\n+ 1 AtomicFile.kt\nandroidx/core/util/AtomicFileKt\n*L\n48#1:77,13\n*E\n")
public final class AtomicFileUtils {
    @NonNull
    public static final byte[] readBytes(@NonNull AtomicFile atomicFile) throws IOException {
        return atomicFile.readFully();
    }

    @NonNull
    public static final String readText(@NonNull AtomicFile atomicFile, @NonNull Charset charset) throws IOException {
        return new String(atomicFile.readFully(), charset);
    }

    /**
     * Bit 1 of n discards the given charset in favor of kotlin Charsets.UTF_8. object is unused.
     */
    public static String readTextWithDefaults(AtomicFile atomicFile, Charset charset, int n, Object object) throws IOException {
        // For example, n = 1 or 3 reads as UTF-8, while n = 0 or 2 uses the charset passed in.
        if ((n & 1) != 0) {
            charset = Charsets.UTF_8;
        }

        return AtomicFileUtils.readText(atomicFile, charset);
    }

    /**
     * finishWrite is reached only when function1 returns normally; unchecked exceptions and errors
     * thrown by it also trigger failWrite before they propagate.
     */
    public static final void writeWithStream(@NonNull AtomicFile atomicFile, @NonNull Function1<? super FileOutputStream, Unit> function1) throws IOException {
        FileOutputStream fileOutputStream = atomicFile.startWrite();

        try {
            function1.invoke(fileOutputStream);
        } catch (Throwable t) {
            atomicFile.failWrite(fileOutputStream);
            throw t;
        }

        atomicFile.finishWrite(fileOutputStream);
    }

    public static final void writeBytes(@NonNull AtomicFile atomicFile, @NonNull byte[] byArray) throws IOException {
        FileOutputStream fileOutputStream = atomicFile.startWrite();

        try {
            fileOutputStream.write(byArray);
        } catch (Throwable t) {
            atomicFile.failWrite(fileOutputStream);
            throw t;
        }

        atomicFile.finishWrite(fileOutputStream);
    }

    public static final void writeText(@NonNull AtomicFile atomicFile, @NonNull String string, @NonNull Charset charset) throws IOException {
        // The whole string is encoded in memory first and then committed through writeBytes, with
        // the same rollback on failure.
        AtomicFileUtils.writeBytes(atomicFile, string.getBytes(charset));
    }

    /**
     * Bit 2 of n discards the given charset in favor of kotlin Charsets.UTF_8. object is unused.
     */
    public static void writeTextWithDefaults(AtomicFile atomicFile, String string, Charset charset, int n, Object object) throws IOException {
        // For example, n = 2 or 3 writes UTF-8, while n = 0 or 1 keeps the charset passed in.
        if ((n & 2) != 0) {
            charset = Charsets.UTF_8;
        }

        AtomicFileUtils.writeText(atomicFile, string, charset);
    }
}
