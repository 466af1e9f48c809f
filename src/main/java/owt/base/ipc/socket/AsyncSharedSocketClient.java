/*
 * Runs SocketClient writes on a dedicated HandlerThread named after the socket, so callers never
 * block on socket IO. Each write passes the caller's bytes and parameter through
 * IPCUtils.forkBytes and then posts a task that sends the result. Tasks run one at a time, in
 * posting order, on that thread's looper.
 */
package owt.base.ipc.socket;

import android.os.Handler;
import android.os.HandlerThread;

import owt.base.ipc.IPCUtils;

class AsyncSharedSocketClient implements ISharedSocketClient {
    private HandlerThread mThread;
    private Handler mHandler;
    private SocketClient mSocketClient;

    public AsyncSharedSocketClient(String socketName, String socketAddress) {
        mThread = new HandlerThread(socketName);
        mThread.start();
        mSocketClient = SocketClient.create(socketAddress);
    }

    @Override
    public void close() {
        mSocketClient.close();
        mThread.quit();
    }

    /**
     * The Handler is created on first post, and getLooper waits until the thread's looper is
     * ready. The unsynchronized check lets two concurrent first posts each create a Handler, but
     * both are bound to the same looper.
     */
    public void post(Runnable runnable) {
        Handler handler = mHandler;
        if (handler == null) {
            handler = new Handler(mThread.getLooper());
            mHandler = handler;
        }
        handler.post(runnable);
    }

    @Override
    public void write(final int payload, byte[] bytes, int offset, int size, byte[] parameter) {
        final byte[] finalBytes = IPCUtils.forkBytes(bytes, offset, size);
        final byte[] finalParameter = parameter == null ? null : IPCUtils.forkBytes(parameter, 0, parameter.length);
        post(new Runnable() {
            @Override
            public void run() {
                // Offset 0 is used because the forked array replaces the caller's array and
                // offset.
                mSocketClient.write(payload, finalBytes, 0, size, finalParameter);
            }
        });
    }
}
