/*
 * Caches one resource tied to a generation key from the shutdown registry. get loads through the
 * loader when nothing is cached or the key differs, checks the generation again after loading, and
 * registers an expiry for the CHAT_AND_DRAFT phase. clear closes that registration and passes the
 * dropped value to onEvict. expire clears only when its key still matches, so a late expiry for an
 * older key leaves a newer entry alone.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase;
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Shutdown-aware 缓存辅助类。
 *
 * <p>缓存的资源在对应 generation 关闭时被清理；加载完成后会再次确认 generation 仍然有效。
 *
 * @param <T> 缓存的资源类型
 */
public final class ShutdownAwareCache<T> {
    @NonNull
    public final SignedInResourceShutdownRegistry registry;
    @NonNull
    public final Function0<T> loader;
    @NonNull
    public final Function1<T, Unit> onEvict;
    
    @Nullable
    public T value;
    @Nullable
    public Long cachedKey;
    /**
     * Non-null exactly while a value is cached under cachedKey; clear closes and nulls it.
     */
    @Nullable
    public ShutdownHandle2 shutdownHandle;

    public ShutdownAwareCache(
            @NonNull SignedInResourceShutdownRegistry registry,
            @NonNull Function0<? extends T> loader,
            @NonNull Function1<? super T, Unit> onEvict) {
        this.registry = registry;
        // Unchecked casts narrow the wildcard function types, so loader results are treated as T
        // and onEvict is called with T values.
        this.loader = (Function0<T>) loader;
        this.onEvict = (Function1<T, Unit>) onEvict;
    }

    /**
     * 获取缓存值。若值不存在或 key 不匹配则加载新值。
     *
     * @param key 标识缓存条目的 key（用于缓存失效判断）
     * @return 缓存的值，若 generation 已过期则返回 null
     */
    @Nullable
    public final T get(long key) {
        SignedInResourceShutdownRegistry reg = registry;
        // A key that is no longer current returns null without calling the loader or touching the
        // cached entry.
        if (!reg.isCurrentGeneration(key)) return null;
        
        // cachedKey is unboxed for the comparison with the long key, so equal numbers match even
        // when the Long objects differ.
        if (cachedKey == null || cachedKey != key) {
            // The old value is evicted before the loader runs, so old and new resources are never
            // both held by this cache.
            clear();
            T newValue = loader.invoke();
            // The generation can end during a slow load; the fresh value is then evicted at once
            // and nothing is cached, so if key 5 is retired mid-load, get returns null.
            if (!reg.isCurrentGeneration(key)) {
                if (newValue != null) {
                    onEvict.invoke(newValue);
                }
                return null;
            }
            value = newValue;
            cachedKey = key;
            
            // The callback calls expire with the key captured here, not with whatever key is
            // cached when it fires.
            shutdownHandle = reg.register(
                key,
                SignedInResourceShutdownPhase.CHAT_AND_DRAFT,
                new SuspendFetcher() {
                    @Override
                    public final Object fetch(Continuation<? super Unit> continuation) {
                        expireCallback(ShutdownAwareCache.this, key);
                        return Unit.INSTANCE;
                    }
                }
            );
            return newValue;
        }
        
        return value;
    }

    /**
     * 清除缓存的值并触发 evict 回调。
     */
    public final void clear() {
        T current = value;
        value = null;
        cachedKey = null;
        // The registration is closed before onEvict runs, so a shutdown arriving later cannot
        // clear this entry again.
        ShutdownHandle2 handle = shutdownHandle;
        if (handle != null) {
            handle.close();
        }
        shutdownHandle = null;
        if (current != null) {
            onEvict.invoke(current);
        }
    }

    public static final void expireCallback(ShutdownAwareCache thiz, long key) {
        thiz.expire(key);
    }

    public final void expire(long key) {
        if (cachedKey != null && cachedKey == key) {
            clear();
        }
    }
}
