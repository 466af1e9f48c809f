package com.selrovel.protocol.connection;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.core.ByteBufferInput;
import com.selrovel.protocol.core.ByteBufferOutput;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Decode;
import com.selrovel.protocol.core.MessageEncoder;
import com.selrovel.protocol.util.IOUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

import unnamed.AttributeKeys;
import unnamed.MessageResource;
import unnamed.ProtocolMessage;

public class CodecHandler implements Constants {

    /**
     * Codec configuration
     */
    public static class Config {

        // Zip threshold
        public static int zipThreshold = 150;

        // Initial decode buffer size
        public static int bufferSize = 1000;

        // Consecutive underused feeds before the buffer shrinks
        public static int maxRetries = 1;
    }

    /**
     * Zip threshold
     */
    public final int zipThreshold;

    /**
     * Initial decode buffer size
     */
    public final int bufferSize;

    /**
     * Consecutive underused feeds before the buffer shrinks
     */
    public final int maxRetries;

    /**
     * M2 message encoder
     */
    public MessageEncoder encoder;

    /**
     * M2 message decoder
     */
    public Decode decoder;

    /**
     * Decode buffers
     */
    public ByteBuffer buffer;

    /**
     * Consecutive feeds leaving an enlarged buffer underused
     */
    public int overflowCount;

    /**
     * Constructor
     */
    public CodecHandler(int zipThreshold, int bufferSize, int maxRetries) {
        this.zipThreshold = zipThreshold;
        this.bufferSize = bufferSize;
        this.maxRetries = maxRetries;
        // The fields above must already be assigned, because initBuffers sizes the buffer from
        // bufferSize.
        initEncoder();
        initBuffers();
    }

    /**
     * Encode message
     */
    public ByteBuffer encode(ProtocolMessage m2) throws IOException {
        ByteBufferOutput output = new ByteBufferOutput();
        // The mid header is rewritten on every encode, so a message can be encoded more than once.
        m2.setHeader("mid", m2.getMessageId().toString());
        if (LWPSwitch.isTranIdOpt()) {
            MessageResource transId = m2.getTransId();
            if (transId != null) {
                m2.setHeader("trans-id", transId.toString());
            }
        }

        // ENCODED_FLAG makes compression run only once per message, so re-encoding never gzips an
        // already zipped body or resets len.
        if (!m2.hasAttribute(AttributeKeys.ENCODED_FLAG)) {
            compress(m2, zipThreshold);
            m2.attribute(AttributeKeys.ENCODED_FLAG).set(Boolean.TRUE);
        }
        encoder.write(m2, output);
        return output.toByteBuffer();
    }

    public void initEncoder() {
        encoder = new MessageEncoder(0);
    }

    /**
     * Decoding & decoder buffer
     *
     * @param data incoming bytes
     */
    public List<ProtocolMessage> feed(ByteBuffer data) {
        // check capacity
        // The buffer is in write mode on entry; the compact at the end of decodeMessages leaves it
        // that way.
        ensureCapacity(data.remaining());

        // put
        buffer.put(data);
        ((Buffer) buffer).flip();

        // check enlarged buffer underuse
        boolean overflow = buffer.capacity() > bufferSize && buffer.limit() < bufferSize;
        if (overflow) {
            overflowCount++;
        } else {
            // Only consecutive underused feeds count; any other feed resets the count.
            overflowCount = 0;
        }

        // shrink back to the initial size
        if (overflowCount == maxRetries) {
            // The overflow condition guarantees the pending bytes fit in bufferSize, so this copy
            // cannot overflow. The flip returns the new buffer to read mode for decoding.
            resize(bufferSize);
            ((Buffer) buffer).flip();
        }

        return decodeMessages();
    }

    /**
     * Init buffers
     */
    public final void initBuffers() {
        // A fresh decoder state goes with a fresh buffer; partial-message state in the old decoder
        // would not match the new bytes.
        decoder = new Decode.StartDecoder(0);
        buffer = ByteBuffer.allocate(bufferSize);
    }

    /**
     * Ensure capacity
     */
    public final void ensureCapacity(int remaining) {
        // realloc
        while (remaining > buffer.remaining()) {
            ((Buffer) buffer).flip();
            resize(buffer.capacity()*2);
        }
    }

    /**
     * Decode messages
     */
    public final List<ProtocolMessage> decodeMessages() {
        LinkedList<ProtocolMessage> messages = new LinkedList<ProtocolMessage>();
        ByteBufferInput input = new ByteBufferInput(buffer);
        // decode
        try {
            // Runs until the decoder reports no complete message. The returned decoder state
            // carries over to the next feed, so a message split across feeds is resumed.
            while (true) {
                decoder = decoder.decodeNext(input, messages);
            }
        } catch (Decode.NothingToReadException e) {
            // no more complete messages
        }
        // compact
        buffer.compact();
        return messages;
    }

    /**
     * Resize buffer
     */
    public final void resize(int newCapacity) {
        // The caller must flip the buffer first; only position to limit is copied, and the new
        // buffer is left in write mode.
        ByteBuffer newBuf = ByteBuffer.allocate(newCapacity);
        newBuf.put(buffer);
        buffer = newBuf;
    }

    /**
     * Compress the body when it reaches the threshold and set the length header
     */
    public static ProtocolMessage compress(ProtocolMessage m2, int threshold) throws IOException {
        byte[] body = m2.getBody();
        if (body != null) {
            byte[] finalBody = m2.getBody();
            // Example with threshold 150: a 200-byte body is gzipped and len holds the compressed
            // size. A 100-byte body is sent as is, with len 100. A null body gets neither header.
            if (!m2.hasAttribute(AttributeKeys.COMPRESS_DISABLED) && body.length >= threshold) {
                m2.withHeader("zip", "true");
                finalBody = IOUtils.gzip(body);
            }
            m2.withHeader("len", String.valueOf(finalBody.length));
            m2.setBody(finalBody);
        }
        return m2;
    }

}
