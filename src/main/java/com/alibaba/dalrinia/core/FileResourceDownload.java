/*
 * Wraps one FileResourceHandle in a mutable holder whose destroy passes the handle to
 * Disposable.Companion.destroyAll. Equality, hashing and the string form all derive from that
 * single temporary field, so two holders of equal handles compare equal. copy, copy$default and
 * component1 give data-class-style access to the same field.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FileResourceHandle;
import android.annotation.Nullable;

public final class FileResourceDownload implements Disposable {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public FileResourceHandle temporary;

    public FileResourceDownload(@NonNull FileResourceHandle temporary) {
        this.temporary = temporary;
    }

    /**
     * Bit 0 of the mask chooses the source. With i = 1 the copy keeps this object's temporary and
     * ignores handle; with i = 0 it takes handle.
     */
    public static FileResourceDownload copy$default(FileResourceDownload fileResourceDownload, FileResourceHandle handle, int i, Object obj) {
        return fileResourceDownload.copy((i & 1) != 0 ? fileResourceDownload.temporary : handle);
    }

    @NonNull
    public final FileResourceHandle component1() {
        return this.temporary;
    }

    @NonNull
    public final FileResourceDownload copy(@NonNull FileResourceHandle temporary) {
        // Built through the no-arg constructor and then assigned, which gives the same result as
        // the one-argument constructor.
        FileResourceDownload fileResourceDownload = new FileResourceDownload();
        fileResourceDownload.temporary = temporary;
        return fileResourceDownload;
    }

    @NonNull
    public final FileResourceHandle getTemporary() {
        return this.temporary;
    }

    /**
     * Releases only through destroyAll on the held handle. The field is not cleared, so the holder
     * still refers to the handle after destroy.
     */
    @Override
    public void destroy() {
        Disposable.Companion.destroyAll(this.temporary);
    }

    public final void setTemporary(@NonNull FileResourceHandle handle) {
        this.temporary = handle;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileResourceDownload)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.temporary, ((FileResourceDownload) obj).temporary)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.temporary.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "FileResourceDownload(temporary=" + this.temporary + ")";
    }

    public FileResourceDownload() {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
