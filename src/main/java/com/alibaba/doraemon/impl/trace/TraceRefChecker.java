/*
 * Detects Trace instances that were garbage collected without endTrace. startRef wraps the trace
 * in a weak reference tied to a static reference queue and keeps it in a weak-keyed map, and
 * endRef marks it ended and removes it. checkRef drains the queue, skips ended references and
 * collects the TraceIdReference of each remaining one, tagged with its start tag. In debug mode it
 * throws on the first unended reference instead.
 */
package com.alibaba.doraemon.impl.trace;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.trace.Trace;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Exceptions;

public class TraceRefChecker {
    /**
     * Static, so references from every checker land in one queue and any checker's checkRef drains
     * them.
     */
    private final static ReferenceQueue<Object> mCheckRefQueue = new ReferenceQueue<Object>();
    
    /**
     * Weak keys do not keep a Trace alive. The values hold each LogWeakReference strongly, so it
     * stays reachable and can be enqueued once its Trace is collected.
     */
    private final Map<Trace, LogWeakReference> mCheckRefList = Collections.synchronizedMap(new WeakHashMap<Trace, LogWeakReference>(10));
    
    
    /**
     * Returns an empty list when nothing has been enqueued.
     */
    public List<TraceIdReference> checkRef(){
        LogWeakReference r= (LogWeakReference) mCheckRefQueue.poll();
        List<TraceIdReference> polledRefs = new ArrayList<TraceIdReference>();
        while (r != null) {
            
            switch (r.getState()) {
                case LogWeakReference.WEAKREFERENCE_STATE_END:
                    break;
                default:
                    
                    // error trace , no end
                    if (Doraemon.getDebugMode()) {
                        Exceptions.throwWithMessage("Some Places ", r.getTag(), " should call endTrace !");
                        return null;
                    }

                    TraceIdReference traceIdRef = r.mTraceIdRef;
                    if (traceIdRef != null) {
                        polledRefs.add(traceIdRef);

                        traceIdRef.setTag(r.getTag());
                    }
                    break;
            }

            r = (LogWeakReference) mCheckRefQueue.poll();
        }
        
        return polledRefs;
    }

    public void endRef(Trace trace) {
         // The reference is marked ended before it is removed. If it is already queued, checkRef
         // skips it.
         LogWeakReference mLogWeakReference = mCheckRefList.get(trace);
         if (mLogWeakReference != null) {
             mLogWeakReference.end();
             mCheckRefList.remove(trace);
         }
    }

    public void startRef( String tag, TraceIdReference traceIdRef, Trace trace) {
        LogWeakReference weakRef = new LogWeakReference(trace, mCheckRefQueue, tag, traceIdRef);

        weakRef.start();

        // A ClassCastException from the map is only printed, leaving the trace unchecked.
        try {
            mCheckRefList.put(trace, weakRef);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * mState moves from DEFAULT to START in startRef, then to END in endRef. checkRef reports any
     * state other than END.
     */
    public class LogWeakReference extends WeakReference<Trace> {
        public static final int WEAKREFERENCE_STATE_DEFAULT = 0;
        public static final int WEAKREFERENCE_STATE_START = 1;
        public static final int WEAKREFERENCE_STATE_END = 2;
        private int mState = WEAKREFERENCE_STATE_DEFAULT;
        public String mTag;
        /**
         * Held strongly so the id reference outlives the collected Trace and its count can still
         * be decremented.
         */
        public TraceIdReference mTraceIdRef;

        public LogWeakReference(Trace object, ReferenceQueue<? super Trace> queue, String tag,
                TraceIdReference traceIdRef) {
            super(object, queue);
            mTag = tag;
            mTraceIdRef = traceIdRef;
        }

        public void end() {
            mState = WEAKREFERENCE_STATE_END;
        }

        public int getState() {
            return mState;
        }

        public String getTag() {
            return mTag;
        }

        public void start() {
            mState = WEAKREFERENCE_STATE_START;
        }
    }
    
}
