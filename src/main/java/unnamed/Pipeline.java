/*
 * Closeable pipeline contract: set a source, start, stop, query the running state, and process
 * calls carrying type, timing and argument ints.
 */
package unnamed;

import com.taobao.tixel.api.function.Supplier;

import java.io.Closeable;

public interface Pipeline extends Closeable {

    @Override
    void close();

    int setSource(Supplier<?> source);

    void start();

    void stop();

    boolean isRunning();

    int process(int type, int timestamp, int deltaTime, int arg);
}
