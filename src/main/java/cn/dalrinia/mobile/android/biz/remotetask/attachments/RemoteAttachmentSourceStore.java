/*
 * Holds one attachment reader per id, plus an optional bounded cache of the entry's bytes, and
 * lazily builds one shared input loader for reading attachments from a Uri or a camera capture
 * source. putEntry registers a reader and its bytes, replacing whatever the id held. openReader
 * hands out a read handle whose upload-success callback drops the reader only while that handle is
 * still the newest one for the id. Every field is guarded by one lock, and reader release actions
 * and the loader's close run after the lock is let go. After close, lookups return null and loads
 * or puts throw ChatComposerFailure.Closed.
 */
package cn.dalrinia.mobile.android.biz.remotetask.attachments;

import android.content.Context;
import android.net.Uri;

import com.alibaba.dalrinia.core.ChatAttachmentType;
import com.alibaba.dalrinia.core.ChatComposerFailure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import unnamed.AttachmentReadHandle;
import unnamed.CaptureTarget;
import unnamed.ChatAttachmentEntry;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SessionFilter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@SourceDebugExtension("SMAP\nRemoteAttachmentSourceStore.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RemoteAttachmentSourceStore.kt\ncn/dalrinia/mobile/android/biz/remotetask/attachments/RemoteAttachmentSourceStore\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,180:1\n1#2:181\n1#2:192\n1603#3,9:182\n1855#3:191\n1856#3:193\n1612#3:194\n1855#3,2:195\n*S KotlinDebug\n*F\n+ 1 RemoteAttachmentSourceStore.kt\ncn/dalrinia/mobile/android/biz/remotetask/attachments/RemoteAttachmentSourceStore\n*L\n136#1:192\n136#1:182,9\n136#1:191\n136#1:193\n136#1:194\n145#1:195,2\n*E\n")
public final class RemoteAttachmentSourceStore implements AutoCloseable {
    /**
     * Guards every mutable field below, closed and cacheBytes included.
     */
    @NonNull
    public final Object lock;
    /**
     * Keyed by the candidate id taken in putEntry; the other methods receive the same key as
     * sessionId.
     */
    @NonNull
    public final Map<String, RemoteAttachmentReader> readers;
    public boolean closed;
    /**
     * Holds the token of the most recently opened handle per id, compared by identity in the
     * handle's callback. putEntry and removeEntry clear it, so an older handle can no longer
     * remove the reader that replaced its own.
     */
    @NonNull
    public final Map<String, Object> activeTokens;
    /**
     * Insertion order doubles as eviction order: putEntry removes an id before re-adding it, so a
     * replaced entry moves to the newest end.
     */
    @NonNull
    public final LinkedHashMap<String, byte[]> dataCache;
    @Nullable
    public RemoteAttachmentInputLoader inputLoader;
    /**
     * Always the sum of the array lengths held in dataCache, adjusted on every put, removal and
     * eviction.
     */
    public int cacheBytes;
    /**
     * 8 MiB, that is 8 × 1024 × 1024 bytes.
     */
    private static final int MAX_TOTAL_BYTES = 8388608;

    public RemoteAttachmentSourceStore() {

        this.lock = new Object();
        this.readers = new LinkedHashMap();
        this.activeTokens = new LinkedHashMap();
        this.dataCache = new LinkedHashMap();
    }

    @Override
    public final void close() {
        RemoteAttachmentInputLoader inputLoader;
        Pair defaultActions;
        synchronized (this.lock) {
            // A second close returns at once, so release actions run at most once.
            if (this.closed) return;
            this.closed = true;
            this.activeTokens.clear();
            Collection<Function0<Unit>> collection = new ArrayList<>();
            for (RemoteAttachmentReader reader : this.readers.values()) {
                Function0<Unit> it = reader.createReleaseAction();
                if (it != null) {
                    collection.add(it);
                }
            }
            this.readers.clear();
            this.dataCache.clear();
            this.cacheBytes = 0;
            inputLoader = this.inputLoader;
            this.inputLoader = null;
            // The Pair carries the collected release actions and the detached loader out of the
            // synchronized block, so neither runs while the lock is held.
            defaultActions = new Pair(collection, inputLoader);
        }
        // release actions run outside the lock
        Iterable<Function0> actions = (Iterable<Function0>) defaultActions.component1();
        inputLoader = (RemoteAttachmentInputLoader) defaultActions.component2();
        for (Function0 element$iv : actions) {
            element$iv.invoke();
        }
        if (inputLoader != null) {
            inputLoader.close();
        }
    }

    @Nullable
    public final AttachmentReadHandle openReader(@NonNull final String sessionId) {
        AttachmentReadHandle sessionResult;
        sessionId.getClass();
        synchronized (this.lock) {
            if (this.closed) return null;
            RemoteAttachmentReader reader = this.readers.get(sessionId);
            sessionResult = null;
            if (reader == null) return null;
            // A fresh token per handle: opening the same id twice overwrites the first token,
            // which turns the first handle's callback into a no-op.
            final Object token = new Object();
            this.activeTokens.put(sessionId, token);
            String randomUUID = UUID.randomUUID().toString();
            randomUUID.getClass();
            sessionResult = new AttachmentReadHandle(reader, new SessionFilter() {
                // drops the reader only while this handle's token is still the current one
                @Override
                public void onUploadSucceeded(String closedId) {
                    closedId.getClass();
                    // Callbacks for any other id are ignored.
                    if (closedId.equals(sessionId)) {
                        RemoteAttachmentSourceStore store = RemoteAttachmentSourceStore.this;
                        Function0<Unit> it;
                        synchronized (store.lock) {
                            it = null;
                            // Example: handle H1 stores token t1 and a later H2 stores t2; H1's
                            // callback then sees t2 ≠ t1 and leaves the reader alone. The cached
                            // bytes for the id are not touched here.
                            if (!store.closed && store.activeTokens.get(sessionId) == token) {
                                store.activeTokens.remove(sessionId);
                                RemoteAttachmentReader old = store.readers.remove(sessionId);
                                if (old != null) {
                                    it = old.createReleaseAction();
                                }
                            }
                        }
                        if (it != null) {
                            it.invoke();
                        }
                    }
                }
            }, randomUUID);
        }
        return sessionResult;
    }

    @NonNull
    public final ChatAttachmentEntry loadFromUri(@NonNull Context context, @NonNull Uri uri, @NonNull ChatAttachmentType attachmentType) {
        try {
            context.getClass();
            uri.getClass();
            attachmentType.getClass();
            RemoteAttachmentInputLoader inputLoader;
            synchronized (this.lock) {
                if (this.closed) throw new ChatComposerFailure.Closed();
                inputLoader = this.inputLoader;
                if (inputLoader == null) {
                    // The loader is built once from the application context's ContentResolver and
                    // reused by later calls, whatever context they pass; requireNonNull throws if
                    // the resolver is null.
                    inputLoader = new RemoteAttachmentInputLoader(Objects.requireNonNull(context.getApplicationContext().getContentResolver()));
                    this.inputLoader = inputLoader;
                }
            }
            // The load itself runs outside the lock, so other store calls are not held up by the
            // read.
            return inputLoader.load(uri, attachmentType);
        } catch (Throwable thrown) {
            // Any failure, checked or not, propagates unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public final ChatAttachmentEntry loadFromSource(@NonNull Context context, @NonNull CaptureTarget source) {
        try {
            context.getClass();
            source.getClass();
            try {
                RemoteAttachmentInputLoader inputLoader;
                synchronized (this.lock) {
                    if (this.closed) throw new ChatComposerFailure.Closed();
                    inputLoader = this.inputLoader;
                    if (inputLoader == null) {
                        inputLoader = new RemoteAttachmentInputLoader(Objects.requireNonNull(context.getApplicationContext().getContentResolver()));
                        this.inputLoader = inputLoader;
                    }
                }
                return inputLoader.loadCamera(source);
            } catch (Exception exception) {
                // On failure the capture source is closed before the exception is rethrown; on
                // success it is not closed here.
                source.close();
                throw exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void putEntry(@NonNull ChatAttachmentEntry entry) {
        try {
            entry.getClass();
            // The reader is built before taking the lock. If the store is already closed, its
            // release action still runs before Closed is thrown.
            RemoteAttachmentReader reader = new RemoteAttachmentReader(entry.candidate);
            boolean closed;
            Function0<Unit> oldReader;
            synchronized (this.lock) {
                if (this.closed) {
                    closed = true;
                    oldReader = reader.createReleaseAction();
                } else {
                    // Replacing an id releases the old reader, drops its token so outstanding
                    // handles cannot remove the new reader, and subtracts the old bytes from
                    // cacheBytes.
                    RemoteAttachmentReader old = this.readers.remove(entry.candidate.getId());
                    oldReader = old != null ? old.createReleaseAction() : null;
                    this.activeTokens.remove(entry.candidate.getId());
                    byte[] oldData = this.dataCache.remove(entry.candidate.getId());
                    if (oldData != null) {
                        this.cacheBytes = this.cacheBytes - oldData.length;
                    }
                    this.readers.put(entry.candidate.getId(), reader);
                    byte[] data = entry.data;
                    if (data != null) {
                        this.dataCache.put(entry.candidate.getId(), data);
                        this.cacheBytes = this.cacheBytes + data.length;
                        // evict the oldest cached bytes until the total fits the limit
                        while (cacheBytes > MAX_TOTAL_BYTES) {
                            if (this.dataCache.isEmpty()) break;
                            Map.Entry<String, byte[]> it = CollectionsKt.first(this.dataCache.entrySet());
                            this.cacheBytes = this.cacheBytes - it.getValue().length;
                            this.dataCache.remove(it.getKey());
                        }
                    }
                    closed = false;
                }
            }
            if (oldReader != null) {
                oldReader.invoke();
            }
            // Closed is thrown only after the rejected reader's release action has run.
            if (closed) throw new ChatComposerFailure.Closed();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void removeEntry(@NonNull String sessionId) {
        sessionId.getClass();
        Function0<Unit> oldReader;
        synchronized (this.lock) {
            // There is no closed check because close empties every map, so after close this finds
            // nothing to remove.
            this.activeTokens.remove(sessionId);
            RemoteAttachmentReader old = this.readers.remove(sessionId);
            oldReader = old != null ? old.createReleaseAction() : null;
            byte[] data = this.dataCache.remove(sessionId);
            if (data != null) {
                this.cacheBytes = this.cacheBytes - data.length;
            }
        }
        if (oldReader != null) {
            oldReader.invoke();
        }
    }

    @Nullable
    public final byte[] getCachedBytes(@NonNull String sessionId) {
        sessionId.getClass();
        synchronized (this.lock) {
            // Returns the cached array itself, or null when the id has no cached bytes or the
            // store is closed.
            return this.closed ? null : this.dataCache.get(sessionId);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type variable never fails, so the throwable leaves as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)"; the
        // method never returns.
        throw (T) thrown;
    }
}
