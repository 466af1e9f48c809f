package com.selrovel.protocol.core;

import java.util.List;
import java.util.Map;

import unnamed.HttpRequest2;
import unnamed.ProtocolMessage;

/**
 * Writes a long-link message in the form Decode reads: the start line ("LWP " and the url for a
 * request, the status code for a response), one "name:value" line per header (len and zip among
 * them once the codec has set them), an empty line, then the body.
 */
public class MessageEncoder {

    /**
     * Where the encoded message goes.
     */
    public interface Output {
        void write(byte[] data);

        void newLine();

        void writeLine(String string);

        int count();
    }

    public final int options;

    public MessageEncoder(int options) {
        this.options = options;
    }

    public void write(ProtocolMessage message, Output output) {
        if (message instanceof HttpRequest2) {
            output.writeLine("LWP " + ((HttpRequest2) message).getUrl());
        } else {
            output.writeLine(String.valueOf(message.getPayload()));
        }
        Map<String, List<String>> headers = message.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                for (String value : header.getValue()) {
                    output.writeLine(header.getKey() + ":" + value);
                }
            }
        }
        output.newLine();
        byte[] body = message.getBody();
        if (body != null && body.length > 0) {
            output.write(body);
        }
    }
}
