/*
 * Wraps one DataStream and ties its release to the Disposable contract: destroy passes the current
 * stream to Disposable.Companion.destroyAll. The field can be replaced through setFile, and
 * equality, hash and text all come from it. Changing the file therefore changes the hash of an
 * instance that may already be stored in a hash-based collection.
 */
package com.alibaba.dalrinia.core;

import unnamed.DataStream;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class DesktopRemoteFileDownload implements Disposable {
    @NonNull
    public static final Companion companion = new Companion(0);
    @NonNull
    public DataStream file;

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int flags) {}
    }

    /**
     * The getClass call rejects a null stream with NullPointerException.
     */
    public DesktopRemoteFileDownload(@NonNull DataStream file) {
        file.getClass();
        this.file = file;
    }

    /**
     * When bit 0 of flags is set, the stream argument is replaced by this instance's own file. The
     * object argument is ignored.
     */
    public static DesktopRemoteFileDownload copyDefault(DesktopRemoteFileDownload desktopRemoteFileDownload, DataStream dataStream, int flags, Object object) {
        if ((flags & 1) != 0) {
            dataStream = desktopRemoteFileDownload.file;
        }
        return desktopRemoteFileDownload.copy(dataStream);
    }

    @NonNull
    public final DataStream getFile() {
        return this.file;
    }

    @NonNull
    public final DesktopRemoteFileDownload copy(@NonNull DataStream file2) {
        file2.getClass();
        DesktopRemoteFileDownload download = new DesktopRemoteFileDownload();
        download.file = file2;
        return download;
    }

    @NonNull
    public final DataStream component1() {
        return this.file;
    }

    @Override
    public void destroy() {
        // Only the stream held at this moment is released. A stream that was replaced earlier
        // through setFile is not reached.
        Disposable.Companion.destroyAll(this.file);
    }

    public final void setFile(@NonNull DataStream dataStream) {
        dataStream.getClass();
        this.file = dataStream;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DesktopRemoteFileDownload)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.file, ((DesktopRemoteFileDownload) other).file)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.file.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "DesktopRemoteFileDownload(file=" + this.file + ")";
    }

    /**
     * Leaves file null until it is assigned. copy relies on this constructor and assigns the field
     * right away.
     */
    public DesktopRemoteFileDownload() {}
}
