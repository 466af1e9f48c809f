/*
 * Helpers that turn typed commands into Pipeline.process calls, each with a fixed command type: 1
 * carries two ints, 2 one int, 3 one float.
 */
package com.taobao.taopai.mediafw;

import unnamed.Pipeline;

public class MediaPipelineSupport {
    public static int sendCommandWithArgs(Pipeline p, int nodeId, int arg1, int arg2) {
        final int CMD_EVENT = 1;
        return p.process(nodeId, CMD_EVENT, arg1, arg2);
    }

    public static void sendFloatCommand(Pipeline p, int nodeId, float value) {
        final int CMD_FLOAT  = 3;
        // The float is passed as its raw IEEE 754 bit pattern, so it fits the int argument bit for
        // bit.
        p.process(nodeId, CMD_FLOAT, Float.floatToIntBits(value), 0);
    }

    public static void sendIntCommand(Pipeline p, int nodeId, int value) {
        final int CMD_INT = 2;
        p.process(nodeId, CMD_INT, value, 0);
    }

}
