/*
 * Wraps a failure from a pipeline node together with the node's name, id and the source code of
 * the failure, and exposes them both as a message prefix and as one packed integer.
 */
package com.taobao.taopai.mediafw;

import java.util.Locale;

import unnamed.StringConcatUtils;

public final
class MediaPipelineException extends Exception {

    public String nodeName;
    public int nodeId;
    public int source;

    public MediaPipelineException(Throwable err) {
        super(err);
    }

    @Override
    public String getMessage() {
        String message = String.format(Locale.ROOT, "[name=%s id=%d source=%d] ", nodeName, nodeId, source);
        String super_message = super.getMessage();
        if (null == super_message) {
            return message;
        }
        return StringConcatUtils.concat(message, super_message);
    }

    public int getCode() {
        // Bit 31 is always set, so the code is negative, and source fills bits 16 and up. Example:
        // source 0x101 and nodeId 5 give 0x81010005; nodeId -1 is masked to 0xFFFF.
        int top = (0x1 << 31) | (this.source << 16);
        int bottom = (this.nodeId & 0xFFFF);
        return top | bottom;
    }

}
