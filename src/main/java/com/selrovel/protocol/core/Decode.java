/*
 * Decodes a line-framed message stream as a state machine: each decodeNext call consumes one line
 * or one body and returns the decoder for the next step, which the caller keeps and calls again.
 * StartDecoder skips blank lines and takes the first other line as start line; HeaderDecoder
 * gathers headers until a blank line, then emits a bodiless message or moves to BodyDecoder, which
 * reads bodyLength bytes. Each finished message is appended to the caller's list and decoding
 * restarts at StartDecoder. On NothingToReadException the current decoder is left unchanged, so
 * calling it again later resumes the same step.
 */
package com.selrovel.protocol.core;

import com.selrovel.protocol.util.IOUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AttributeKeys;
import unnamed.Errors;
import unnamed.HttpRequest2;
import unnamed.ProtocolMessage;

/**
 * Initial state : {@link StartDecoder}
 */

public abstract class Decode implements Constants {

    /**
     * Decoders treat null from either method as nothing available yet and throw
     * NothingToReadException.
     */
    public interface Reader2 {
        String readLine();

        byte[] read(int length);
    }

    /**
     * Thrown when the {@link Reader2} has no data to return.
     */
    public static class NothingToReadException extends Exception {
        
        /**
         * Skips capturing the stack, so the exception stays cheap when thrown on every empty read.
         */
        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }
    }

    /**
     * start line
     */
    public final String startLine;
    /**
     * header 键值对(":" 分定)
     */
    public final List<String> headers;
    /**
     * 消息体长度
     */
    public final int bodyLength;


    public final boolean compressed;

    /**
     * The header list is kept by reference, so the successive HeaderDecoders for one message share
     * and extend the same list.
     */
    public Decode(String startLine, List<String> headers, int bodyLength,
            boolean compressed) {

        this.startLine = startLine;
        this.headers = headers;
        this.bodyLength = bodyLength;
        this.compressed = compressed;
    }

    public Decode() {
        this(null, new ArrayList<String>(), 0, false);
    }

    /** Reads the next part of the input and returns the decoder for what follows. */
    public abstract Decode decodeNext(Reader2 render, final List<ProtocolMessage> result)
            throws NothingToReadException;

    /**
     * 解析消息报文
     */
    public static ProtocolMessage buildMessage(String startLine, List<String> headers) {
        return  buildMessageWithBody(startLine,headers,false,null);
    }

    public static ProtocolMessage buildMessageWithBody(String startLine, List<String> headers,boolean ungzip,byte[] body) {
        // headerLength starts at the start-line length and adds key length plus value length plus
        // 2 per header: start line "LWP /reg" (8) with header "a:bc" gives 8 + 1 + 2 + 2 = 13.
        int headerLength = startLine.length();
        // A "LWP " prefix makes a request from the rest ("LWP /reg" gives "/reg"); any other start
        // line must be an integer, or Integer.valueOf throws NumberFormatException.
        ProtocolMessage message = startLine.startsWith("LWP ")
                ? new HttpRequest2(startLine.substring(4))
                : new Response2(Integer.valueOf(startLine));
        Map<String, List<String>> headerMap = message.getHeaders();
        for (String header : headers) {
            // Limit 2 keeps later colons in the value ("a:b:c" gives key "a", value "b:c") and
            // nothing is trimmed; a line without ':' has no kv[1] and throws
            // ArrayIndexOutOfBoundsException.
            String kv[] = header.split(":", 2);
            List<String> set = headerMap.get(kv[0]);
            if (set == null) {
                headerMap.put(kv[0], set = new ArrayList<String>());
            }
            set.add(kv[1]);
            headerLength += kv[0].length() + kv[1].length() + 2;
        }


        message.attribute(AttributeKeys.headerLength).set(headerLength);
        if (body != null && body.length > 0) {
            // Records the size as received, before any gunzip.
            message.attribute(AttributeKeys.bodyLength).set(body.length);
            if (ungzip) {
                // Also adds x-len-before and x-len-after holding the sizes around gunzip, e.g. 40
                // and 100 for a body that expands from 40 to 100 bytes.
                message.withHeader("zip", "true");

                try {
                    message.withHeader("x-len-before",String.valueOf(body.length));
                    body = IOUtils.gunzip(body);
                    message.withHeader("x-len-after",String.valueOf(body.length));
                } catch (IOException e) {
                    Errors.rethrow(e);
                    return null;
                }
            }
            message.body = body;
        } else {
            // A null or empty body leaves message.body unset and records length 0.
            message.attribute(AttributeKeys.bodyLength).set(0);
        }

        return message;
    }

    public static Decode createDecoder() {
        return new StartDecoder();
    }

    public static final class StartDecoder extends Decode {
        public StartDecoder() {
        }

        public StartDecoder(int bodyLength) {
            super(null, new ArrayList<String>(), bodyLength, false);
        }

        @Override
        public Decode decodeNext(Reader2 render, List<ProtocolMessage> result)
                throws NothingToReadException {
            final String nextLine = render.readLine();
            if (nextLine == null) {
                throw new NothingToReadException();
            }
            if (nextLine.length() == 0) {
                // ignore empty line at head of request
                return this;
            } else {
                return new HeaderDecoder(nextLine);
            }
        }
    }

    public static final class HeaderDecoder extends Decode {
        public HeaderDecoder(String startLine) {
            super(startLine, new ArrayList<String>(), 0, false);
        }

        public HeaderDecoder(String startLine, List<String> headerLines,
                int bodyLength,
                boolean compressed) {
            super(startLine, headerLines, bodyLength, compressed);
        }

        @Override
        public Decode decodeNext(Reader2 render, List<ProtocolMessage> result)
                throws NothingToReadException {
            final String nextLine;
            if ((nextLine = render.readLine()) == null) {
                throw new NothingToReadException();
            } else {
                if (nextLine.length() == 0) {
                    // A blank line ends the headers; with bodyLength still 0 (no "len:" line, or
                    // "len:0") the message is emitted at once with no body.
                    if (bodyLength == 0) {
                        result.add(buildMessage(startLine, headers));
                        return new StartDecoder();
                    } else {
                        return new BodyDecoder(startLine, headers, bodyLength, compressed);
                    }
                } else {
                    // A "len:" line sets bodyLength and is not kept as a header; the text after
                    // the prefix must be a bare integer, so "len:120" gives 120 while "len: 120"
                    // throws NumberFormatException.
                    Integer headerLength = nextLine.startsWith("len:")
                            ? Integer.parseInt(nextLine.substring(4))
                            : null;
                    if (headerLength != null) {
                        return new HeaderDecoder(startLine, headers,
                                headerLength.intValue(), compressed);
                    }
                    // A "zip:" line sets compressed and is not kept either; parseBoolean is true
                    // only for "true" in any letter case, so "zip:yes" gives false.
                    Boolean ungzip = nextLine.startsWith("zip:")
                            ? Boolean.parseBoolean(nextLine.substring(4))
                            : null;
                    if (ungzip != null) {
                        return new HeaderDecoder(startLine, headers,
                                bodyLength, ungzip);
                    }


                    headers.add(nextLine);
                    return new HeaderDecoder(startLine, headers, bodyLength, compressed);
                }
            }
        }
    }

    public static final class BodyDecoder extends Decode {
        public BodyDecoder(String startLine, List<String> headerLines,
                int bodyLength, boolean compressed) {
            super(startLine, headerLines, bodyLength, compressed);
        }

        @Override
        public Decode decodeNext(Reader2 render, List<ProtocolMessage> result)
                throws NothingToReadException {
            // A null read throws and the whole body is retried on the next call; any non-null
            // array, even a shorter one, becomes the body.
            byte[] body = render.read(bodyLength);
            if (body == null) {
                throw new NothingToReadException();
            }

            result.add(buildMessageWithBody(startLine, headers,compressed,body));

            return new StartDecoder();
        }
    }

}
