/*
 * A one-shot result holder for Bluetooth calls: a producer calls setResult or timeout, while
 * consumers either block in get or register a FutureListener. The future's own monitor and mIsRet
 * coordinate the handoff: setResult sets the flag and notifies under the lock, and a waiting get
 * returns whatever mResult holds once woken or when its wait elapses. onResult callbacks are
 * posted to the main looper, and setFutureListener replays a result or timeout that happened
 * before registration. Cancellation is not supported.
 */
package com.alibaba.doraemon.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BluetoothFuture<V> implements Future<V> {
    private V mResult;
    private boolean mIsTimeout = false;
    private boolean mIsRet = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private FutureListener mFutureListener;

    @Override
    public boolean cancel(boolean b) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        // Only a non-null result counts, so setResult(null) leaves this false even though mIsRet
        // is true.
        return mResult != null;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        try{
            // Waits up to 1000 days through the timed overload; a TimeoutException is only
            // printed, and null is returned.
            return get(1000, TimeUnit.DAYS);
        } catch (TimeoutException e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        Log.d("BluetoothChannel","get wait " + (mResult == null));
        // The outer check skips locking once a result exists; the inner check under the lock stops
        // a caller from starting to wait after setResult has already notified, which would
        // otherwise block for the full timeout.
        if(!mIsRet) {
            synchronized (this) {
                if (!mIsRet) {
                    // Object.wait treats 0 as no limit, so get(0, TimeUnit.SECONDS) waits until
                    // notified.
                    wait(unit.toMillis(timeout));
                }
            }
        }
        Log.d("BluetoothChannel","get notify " + (mResult == null));
        // After the wait elapses, this returns the current result, null if none came, instead of
        // throwing TimeoutException.
        return mResult;
    }

    public void setResult(V result){
        final FutureListener listener;
        synchronized (this) {
            mResult = result;
            mIsRet = true;
            // The listener is read under the lock so it is paired with the result just stored.
            listener = mFutureListener;
            Log.d("BluetoothChannel","setResult notify " + mResult);
            notify();
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onResult(BluetoothFuture.this);
                }
            }
        });
    }

    public void timeout(){
        final FutureListener listener;
        synchronized (this){
            // The timeout flag is set only when no result has arrived, so a later
            // setFutureListener replays onTimeout only for futures that really timed out.
            if(mResult == null){
                mIsTimeout = true;
            }
            listener = mFutureListener;
            notify();
        }
        if(mResult == null && listener != null){
            // Unlike onResult, onTimeout runs directly on the thread that called timeout.
            listener.onTimeout(BluetoothFuture.this);
        }
    }

    public void setFutureListener(final FutureListener listener){
        final boolean hasResult;
        final boolean hasTimeout;
        synchronized (this) {
            mFutureListener = listener;
            // These flags are captured so that a listener registered after completion still gets
            // the matching callback on the main thread.
            hasResult = mIsRet;
            hasTimeout = mIsTimeout;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    // mResult is read when the post runs, so a null result is never delivered
                    // through onResult.
                    if(hasResult && mResult != null){
                        listener.onResult(BluetoothFuture.this);
                    }
                    if(hasTimeout){
                        listener.onTimeout(BluetoothFuture.this);

                    }
                }
            }
        });
    }

    public static interface FutureListener {
        public void onResult(BluetoothFuture future);

        public void onTimeout(BluetoothFuture future);
    }
}
