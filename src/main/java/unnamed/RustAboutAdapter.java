/*
 * Exposes an AboutBridge as a ChunkReader that yields AboutInfo snapshots holding the app version,
 * build, update state and revision. Every reader method checks the closed flag first. After close,
 * isEndOfStream and isReady return false, and nextChunk returns the cached info without calling
 * the bridge. nextChunk converts each bridge snapshot through toModel and caches it, so a failed
 * read falls back to the last good value. close releases the bridge owner only once, logs a
 * failure, and then closes the bridge even if the release threw.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.collections.MapsKt;
import kotlin.ResultKt;
import kotlin.Unit;

import cn.dalrinia.mobile.android.base.logging.Log;

import com.alibaba.dalrinia.core.AboutBridge;
import com.alibaba.dalrinia.core.AboutFailure;
import com.alibaba.dalrinia.core.UpdateState;

import kotlin.Pair;
import kotlin.Result;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nRustAboutAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RustAboutAdapter.kt\ncn/dalrinia/mobile/android/biz/settings/RustAboutAdapter\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,84:1\n1#2:85\n*E\n")
public final class RustAboutAdapter implements ChunkReader {
    @NonNull
    public final AboutBridge owner;
    public boolean closed;
    @NonNull
    public AboutInfo cachedInfo;
    public RustAboutAdapter(@NonNull String initialVersion, @NonNull String initialBuild) {
        this.owner = new AboutBridge(initialVersion, initialBuild);
        // The seed value gives nextChunk something to return before any snapshot succeeds: the
        // given version and build, in the Checking state, with revision 0.
        this.cachedInfo = new AboutInfo(initialVersion, initialBuild, AboutType.Checking.INSTANCE, 0L);
    }

    @Override
    public boolean isEndOfStream() {
        if (this.closed) {
            return false;
        }
        Object result;
        try {
            result = this.owner.registerCardTap();
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Any Throwable from registerCardTap becomes false. Otherwise the result is cast to
        // Boolean.
        Object obj = (result instanceof Result.Failure) ? Boolean.FALSE : result;
        return ((Boolean) obj).booleanValue();
    }

    public final AboutInfo toModel(AboutSnapshotDto aboutSnapshotDto) {
        AboutType type;
        String appVersion = aboutSnapshotDto.appVersion;
        String build = aboutSnapshotDto.build;
        UpdateState updateCheck = aboutSnapshotDto.updateCheck;
        // Each UpdateState maps to the matching AboutType, and UpdateAvailable carries its
        // storeUrl along. Any other state goes to Unreachable.fail.
        if (Equality.areEqual(updateCheck, UpdateState.Checking.INSTANCE)) {
            type = AboutType.Checking.INSTANCE;
        } else {
            if (Equality.areEqual(updateCheck, UpdateState.Idle.INSTANCE)) {
                type = AboutType.Idle.INSTANCE;
            } else {
                if (Equality.areEqual(updateCheck, UpdateState.Downloading.INSTANCE)) {
                    type = AboutType.Downloading.INSTANCE;
                } else {
                    if (updateCheck instanceof UpdateState.UpdateAvailable) {
                        type = new AboutType.UpdateAvailable(((UpdateState.UpdateAvailable) updateCheck).storeUrl);
                    } else {
                        Unreachable.fail();
                        return null;
                    }
                }
            }
        }
        return new AboutInfo(appVersion, build, type, aboutSnapshotDto.revision);
    }

    @Override
    public void close() {
        if (this.closed) {
            return;
        }
        // The flag is set before the release is attempted, so a later close returns early even if
        // this release throws.
        this.closed = true;
        try {
            Object result;
            try {
                this.owner.closeOwner();
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            // A release failure is only logged and never rethrown, so callers of close do not see
            // it.
            if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                Log.INSTANCE.warn("about bridge owner close failed", "about",
                        MapsKt.mapOf(new Pair<>("cause", "close_owner_exception"),
                                new Pair<>("impact", "rust_owner_release_skipped"),
                                new Pair<>("recovery", "uniffi_handle_closed_anyway")));
            }
        } finally {
            // This sits in finally, so the bridge is closed whether or not closeOwner succeeded.
            this.owner.close();
        }
    }

    @Override
    public boolean isReady() {
        if (this.closed) {
            return false;
        }
        try {
            // Only an AboutFailure turns into false; any other exception from checkUpdate
            // propagates to the caller.
            this.owner.checkUpdate();
            return true;
        } catch (AboutFailure failure) {
            return false;
        }
    }

    @Override
    @NonNull
    public AboutInfo nextChunk() {
        if (this.closed) {
            return this.cachedInfo;
        }
        Object result;
        try {
            result = this.toModel(this.owner.snapshot());
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // A Throwable from snapshot or toModel yields null here, which leaves the cache untouched
        // and returns the previous value.
        AboutInfo info = (AboutInfo) ((result instanceof Result.Failure) ? null : result);
        if (info != null) {
            this.cachedInfo = info;
            return info;
        }
        return this.cachedInfo;
    }
}
