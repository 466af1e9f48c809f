/*
 * Creates trace ids and maps each id to one shared TraceIdReference. An id is the prefix, then the
 * current time in milliseconds in Base62, then a sequence number in Base62. Each thread's current
 * id is kept in a ThreadLocal. DoraemonSwitch.traceLockOpt() chooses between two sets of state: a
 * lock-based set (a HashMap and an Integer counter) and a lock-light set (a ConcurrentHashMap and
 * an AtomicInteger). getTraceIdRef returns the reference for a given id. If no id is given, it
 * uses the thread's id, and if the thread has none, it generates one and stores it on the thread.
 */
package com.alibaba.doraemon.impl.trace;

import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.Base62;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringBuilderFactory2;

public class TraceId {
    private static final String TAG = "TraceId";
    /**
     * Counter for the lock-based path. The Integer is replaced on every call, not changed in
     * place.
     */
    private static Integer sSequenceId = Integer.valueOf(0);
    private static AtomicInteger sSequenceIdV2 = new AtomicInteger(0);
    //idref ->map
    public static Map<String, TraceIdReference> sTraceIdRefs = new HashMap<String, TraceIdReference>();
    /**
     * Map from id to reference, used when traceLockOpt is on.
     */
    public static Map<String, TraceIdReference> sTraceIdRefsV2 = new ConcurrentHashMap<String, TraceIdReference>();
    /**
     * Current trace id of each thread. setThreadTraceId and getThreadTraceId both pick this one or
     * sTraceIdV2 using the same switch.
     */
    public static final ThreadLocal<String> sTraceId = new ThreadLocal<String>();
    public static final ThreadLocal<String> sTraceIdV2 = new ThreadLocal<String>();
    /**
     * Sequence numbers cycle from 1 to 3844: once the counter reaches 3844 it resets to 0, and the
     * next id gets 1. Two ids made in the same millisecond differ only in this suffix.
     */
    private static String generateTraceId(String prefix) {
        int sequence;
        synchronized (sSequenceId) {
            if (sSequenceId.intValue() >= 3844) {
                sSequenceId = Integer.valueOf(0);
            }

            sequence = sSequenceId.intValue() + 1;
            sSequenceId = Integer.valueOf(sequence);
        }

        return StringBuilderFactory2.create(prefix).append(Base62.encode(System.currentTimeMillis())).append(Base62.encode(sequence)).toString();

    }

    /**
     * Lock-free version of the same cycle. If another thread changes the counter between get and
     * compareAndSet, the loop reads it again and retries.
     */
    private static String generateTraceIdV2(String prefix) {
        int sequence;
        int current;
        do {
            current = sSequenceIdV2.get();
            sequence = current >= 3844 ? 1 : current + 1;
        } while (!sSequenceIdV2.compareAndSet(current, sequence));

        return StringBuilderFactory2.create(prefix).append(Base62.encode(System.currentTimeMillis())).append(Base62.encode(sequence)).toString();

    }


    public static String getThreadTraceId() {
        if(DoraemonSwitch.traceLockOpt()) {
            return sTraceIdV2.get();
        }else{
            return sTraceId.get();
        }

    }


    public static TraceIdReference getTraceIdRef(String tid,String prefix) {

        if(DoraemonSwitch.traceLockOpt()) {
            return getTraceIdRefV2(tid,prefix);
        }else{
            return getTraceIdRefV1(tid,prefix);
        }
    }

    /**
     * Synchronized on the class, so every read and write of sTraceIdRefs on this path is
     * serialized.
     */
    public synchronized static TraceIdReference getTraceIdRefV1(String tid,String mPrefix) {
        if (TextUtils.isEmpty(tid)) {
            //没有指定aid，当前线程也没有，就自己生成一个
            tid = sTraceId.get();
            if (TextUtils.isEmpty(tid)) {
                tid = generateTraceId(mPrefix);
                // The new id is stored on the thread, so later calls on this thread without an id
                // return the same reference.
                setThreadTraceId(tid);
                TraceIdReference ref = new TraceIdReference(tid);
                sTraceIdRefs.put(tid, ref);
                return ref;
            } else {
                //当前线程已经有了，判断有没有对应的refrence,如果没有就生成一个
                TraceIdReference ref = sTraceIdRefs.get(tid);
                if (ref == null) {
                    DoraemonLog.e(TAG, "an thread has traceid,but cache loss it");
                    ref = new TraceIdReference(tid);
                    sTraceIdRefs.put(tid, ref);
                }
                return ref;
            }
        } else {
            //指定了aid,就判断有没有对应的externalTraceIdRef,如果有就使用，没有就生成一个，以aid为id
            TraceIdReference ref = sTraceIdRefs.get(tid);
            if (ref == null) {
                ref = new TraceIdReference(tid);
                sTraceIdRefs.put(tid, ref);
            }
            return ref;
        }
    }

    /**
     * Only the branch with a given id locks the map. That lock makes two threads asking for the
     * same id get one shared reference.
     */
    public static TraceIdReference getTraceIdRefV2(String tid,String mPrefix) {
        if (TextUtils.isEmpty(tid)) {
            //没有指定aid，当前线程也没有，就自己生成一个
            tid = sTraceIdV2.get();
            if (TextUtils.isEmpty(tid)) {
                tid = generateTraceIdV2(mPrefix);
                setThreadTraceId(tid);
                TraceIdReference ref = new TraceIdReference(tid);
                sTraceIdRefsV2.put(tid, ref);
                return ref;
            } else {
                //当前线程已经有了，判断有没有对应的refrence,如果没有就生成一个
                TraceIdReference ref = sTraceIdRefsV2.get(tid);
                if (ref == null) {
                    DoraemonLog.e(TAG, "an thread has traceid,but cache loss it");
                    ref = new TraceIdReference(tid);
                    sTraceIdRefsV2.put(tid, ref);
                }
                return ref;
            }
        } else {
            //指定了aid,就判断有没有对应的externalTraceIdRef,如果有就使用，没有就生成一个，以aid为id
            TraceIdReference ref;
            synchronized (sTraceIdRefsV2) {
                ref = sTraceIdRefsV2.get(tid);
                if (ref == null) {
                    ref = new TraceIdReference(tid);
                    sTraceIdRefsV2.put(tid, ref);
                }
            }
            return ref;
        }
    }

    /**
     * Sets the ThreadLocal that the current switch value selects. A value stored while the switch
     * had the other setting is not read back.
     */
    public static void setThreadTraceId(String tid) {
        if(DoraemonSwitch.traceLockOpt()) {
            sTraceIdV2.set(tid);
        }else{
            sTraceId.set(tid);
        }
    }
}
