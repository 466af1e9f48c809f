package com.alibaba.dalrinia.core;

import java.util.Objects;

import android.annotation.Nullable;

/**
 * A list's load status: five flags and an optional error kind, in the order
 * FfiConverterTypeSessionFlags reads and writes them: one byte per flag, then the optional
 * ErrorKind. Equality and hashing cover all six fields. The flags are named as the execution
 * filter sheet reads them (initial load, refresh, submit, next page; then whether more pages
 * follow), in the order it tests them.
 */
public final class SessionFlags {
    public final boolean isInitialLoading;
    public final boolean isRefreshing;
    public final boolean isSubmitting;
    public final boolean isLoadingMore;
    public final boolean hasMore;
    @Nullable
    public final ErrorKind error;

    public SessionFlags(boolean isInitialLoading, boolean isRefreshing, boolean isSubmitting, boolean isLoadingMore, boolean hasMore, @Nullable ErrorKind error) {
        this.isInitialLoading = isInitialLoading;
        this.isRefreshing = isRefreshing;
        this.isSubmitting = isSubmitting;
        this.isLoadingMore = isLoadingMore;
        this.hasMore = hasMore;
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionFlags)) {
            return false;
        }
        SessionFlags that = (SessionFlags) other;
        return isInitialLoading == that.isInitialLoading && isRefreshing == that.isRefreshing && isSubmitting == that.isSubmitting && isLoadingMore == that.isLoadingMore
                && hasMore == that.hasMore && Objects.equals(error, that.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isInitialLoading, isRefreshing, isSubmitting, isLoadingMore, hasMore, error);
    }

    @Override
    public String toString() {
        return "SessionFlags(isInitialLoading=" + isInitialLoading + ", isRefreshing=" + isRefreshing + ", isSubmitting=" + isSubmitting + ", isLoadingMore=" + isLoadingMore
                + ", hasMore=" + hasMore + ", error=" + error + ")";
    }
}
