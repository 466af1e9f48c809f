/*
 * Declares the contract for a node in a media pipeline: integer codes for status, errors, results
 * and port direction, a prepare, start and stop lifecycle, and a State enum in which the stable
 * states LOADED, IDLE and EXECUTING are joined by four transitional states. Nodes are linked by
 * giving one node's output buffer to another node's input and, the other way, setting that input's
 * port object as the output port.
 */
package com.taobao.taopai.mediafw;

import java.io.Closeable;

import unnamed.BaseListener;
import unnamed.Lifecycle4;

public interface MediaNode extends Closeable {

    long NO_TIMEOUT = Long.MAX_VALUE;

    int STATUS_NONE = 0;
    int STATUS_READY = 1;

    int ERROR_GENERIC = -1;
    int ERROR_BUSY = -2;
    int ERROR_NOT_FOUND = -3;
    int ERROR_INVALID = -4;

    int NO_FLAGS = 0;
    int DEFAULT_PRIORITY = 3;

    int RESULT_OK = 0;
    int RESULT_PENDING = 1;

    int PORT_INPUT = 1;

    int PORT_OUTPUT = 2;

    enum State {
        LOADED,
        IDLE,
        EXECUTING,
        LOADED_TO_IDLE,
        IDLE_TO_LOADED,
        IDLE_TO_EXECUTING,
        EXECUTING_TO_IDLE,
    }

    int prepare() throws Throwable;

    int start() throws Throwable;

    int stop() throws Throwable;

    void setParameter(int keyIndex, int value);

    void setOption(int keyIndex, int value);

    int getNodeCount() throws Throwable;

    BaseListener getOutputBuffer(int index);

    void setOutputPort(int index, Lifecycle4 port) throws IndexOutOfBoundsException, ClassCastException;

    int configure(int nodeId, int input, int output);

    Lifecycle4 getInputPort(int index);

    void setInputBuffer(int index, BaseListener buffer) throws IndexOutOfBoundsException, ClassCastException;

}
