/*
 * Caches, per exception class, the Throwable-to-Throwable function produced by
 * ExceptionsConstructorKt.a, so it is computed once per class. A weak map holds the entries, so
 * class keys do not stay reachable because of the cache. One shared read-write lock guards the
 * map. Lookups take the read lock. On a miss, the thread switches to the write lock, checks again,
 * and stores the new entry.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.CtorCache;
import kotlinx.coroutines.internal.ExceptionsConstructorKt;

public final class ExceptionConstructorCache
    extends CtorCache
{
    @NonNull
    public static final ExceptionConstructorCache INSTANCE;

    @NonNull
    public static final ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();

    @NonNull
    public static final WeakHashMap<Class<? extends Throwable>, Function1<Throwable, Throwable>> constructorCache;

    public ExceptionConstructorCache()
    {
    }

    static
    {
        INSTANCE = new ExceptionConstructorCache();

        constructorCache = new WeakHashMap<>();
    }

    @Override
    @NonNull
    public Function1<Throwable, Throwable> get(@NonNull Class<? extends Throwable> exceptionClass)
    {
        Function1<Throwable, Throwable> obj;
        ReentrantReadWriteLock readWriteLock;
        readWriteLock = cacheLock;
        ReentrantReadWriteLock.ReadLock readLock = readWriteLock.readLock();
        readLock.lock();
        try
        {
            obj = ExceptionConstructorCache.constructorCache.get(exceptionClass);
        } 
        finally
        {
            readLock.unlock();
        }
        if (obj != null)
        {
            return obj;
        }
        // release read holds of this thread before taking the write lock
        ReentrantReadWriteLock.ReadLock readLock1 = readWriteLock.readLock();
        // ReentrantReadWriteLock cannot upgrade a read lock, so this thread's own read holds are
        // released first, or writeLock.lock would wait on itself. When the thread already owns the
        // write lock, its read holds do not block, so holds is 0; for example, with 2 read holds
        // it unlocks twice here and relocks twice below.
        int holds = readWriteLock.getWriteHoldCount() == 0 ? readWriteLock.getReadHoldCount() : 0;
        for (int i = 0; i < holds; i++)
        {
            readLock1.unlock();
        }

        ReentrantReadWriteLock.WriteLock writeLock = readWriteLock.writeLock();
        writeLock.lock();
        try
        {
            // Checks again because another thread may have filled the entry between releasing the
            // read lock and acquiring the write lock.
            obj = ExceptionConstructorCache.constructorCache.get(exceptionClass);
            if (obj != null)
            {
                return obj;
            }
            obj = ExceptionsConstructorKt.a(exceptionClass);
            ExceptionConstructorCache.constructorCache.put(exceptionClass, obj);
        }
        finally
        {
            // Read holds are taken back while the write lock is still held, which the lock permits
            // as a downgrade, so the caller leaves with the same holds it came in with.
            for (int i = 0; i < holds; i++)
            {
                readLock1.lock();
            }
            writeLock.unlock();
        }
        return obj;
    }
}
