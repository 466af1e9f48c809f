package unnamed;

import com.alibaba.android.sync.SyncDataExtend;

/**
 * A sync stream's event listener as the native SyncManager takes it (addStreamEventListener /
 * removeStreamEventListener): the start, end and rebase of a sync, plus a description. The same
 * shape as nest's NestSyncStreamEventListener, over android.sync's SyncDataExtend (GUESS: the
 * rebase callback is the same ProgressCallback3).
 */
public abstract class StreamEventListener {

    public abstract String getDescription();

    public abstract void onEndSync(boolean detailError);

    public abstract void onRebase(SyncDataExtend ctx, ProgressCallback3 callback);

    public abstract void onStartSync(boolean detail);
}
