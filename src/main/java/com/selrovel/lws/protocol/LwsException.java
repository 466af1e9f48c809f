/*
 * An IOException for protocol failures, such as the sequence and checksum mismatches thrown during
 * reassembly.
 */
package com.selrovel.lws.protocol;

import java.io.IOException;

public class LwsException extends IOException {
    private static final long serialVersionUID = 4511006460650708967L;

    public LwsException(String detailMessage) {
        super(detailMessage);
    }

    public LwsException(Throwable cause) {
        // Uses the cause's toString as the message, or null when there is no cause.
        super(cause == null ? null : cause.toString());
        initCause(cause);

    }

    public LwsException(String detailMessage, Throwable cause) {
        super(detailMessage);
        initCause(cause);
    }
}
