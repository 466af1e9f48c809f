/*
 * Wraps a PacketCodec to run the client side of an encrypted lws session. A constructor builds the
 * cipher state and a hello request, either from a fresh X25519 exchange with the server key or
 * from a saved session id and shared secret. Outgoing bytes come from createHelloBuffer, then
 * encode or encodeChunked for payloads, plus the ping and pong builders. Incoming bytes go to
 * feed, which keeps them in readBuffer, decodes each complete packet and reports it through a
 * ClientCallback, with reassemble joining chunked data via pendingChunks. The codec, readBuffer
 * and pendingChunks are shared mutable state, so calls must come one at a time.
 */
package com.selrovel.protocol.android.lws;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lws.pack.Data;
import com.selrovel.protocol.android.lws.pack.HelloRequest;
import com.selrovel.protocol.android.lws.pack.HelloResponse;
import com.selrovel.protocol.android.lws.pack.Packet;
import com.selrovel.protocol.android.lws.pack.PacketCodec;
import com.selrovel.protocol.android.lws.pack.StreamCipher;
import com.selrovel.protocol.android.lws.pack.PingPacket;
import com.selrovel.protocol.android.lws.pack.PongPacket;
import com.selrovel.protocol.android.utils.MemoryPool;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

import org.abstractj.kalium.NaCl;

import unnamed.CipherState;

/**
 * Client-side lws encode/decode wrapper.
 *
 * Client CAN NOT be used concurrently.
 */
public class ClientCodec {
    /**
     * Receives what feed decodes; every method runs synchronously inside feed, and onError can
     * fire several times in one call.
     */
    public static interface ClientCallback {
        void onData(ByteBuffer buffer);

        void onPing();

        void onPong();

        void onHandshakeOk(byte[] sessionId, long expiredSeconds, byte[] tag, byte[] serverToken);

        void onHandshakeRetry(byte[] sessionId, long expiredSeconds, byte[] tag, byte[] serverToken);

        void onForbidden();

        void onGone();

        void onError(String errorMessage);
    }

    /**
     * Set only when libsodium loads (through kalium) and sodium_init returns 0. A load failure is logged,
     * not thrown, so the class still initializes.
     */
    public static boolean kaliumLoaded = false;

    static {
        try {
            int sodium_init_ret = NaCl.init();
            if (sodium_init_ret == 0) {
                kaliumLoaded = true;
                TraceLogger.info("[lws] load kalium succ");
            }
        } catch (Throwable t) {
            TraceLogger.errorWithThrowable("[lws] load kalium err", t);
        }
    }

    public static boolean isKaliumLoaded() {
        return kaliumLoaded;
    }

    /**
     * Encodes every outgoing packet and decodes every incoming one with the CipherState set up in
     * the constructor.
     */
    public PacketCodec codec;
    /**
     * Built in the constructor; createHelloBuffer encodes it.
     */
    public HelloRequest helloRequest;

    /**
     * Keeps bytes from feed across calls, in write mode between calls; a packet split over two
     * feeds waits here for its rest, and input larger than the free space (16 KiB minus pending
     * bytes) makes put throw BufferOverflowException.
     */
    public ByteBuffer readBuffer = ByteBuffer.allocate(16 * 1024);

    /**
     * Largest body per chunked packet; only payloads larger than this are split.
     */
    public static final int CHUNK_SIZE = 4040;
    /**
     * Partially received chunked messages, looked up by id in reassemble and capped at five
     * entries.
     */
    public LinkedList<Data.Chunk> pendingChunks = new LinkedList<Data.Chunk>();
    /**
     * Source of outgoing chunk ids; only the low 16 bits are kept, so ids repeat after 65536
     * chunked messages.
     */
    public AtomicInteger chunkIdCounter = new AtomicInteger(0);

    /**
     * @param remoteKey remote public key
     * @param sni       sni string
     * @param token     token
     * @param batch     batch id
     */
    public ClientCodec(byte[] remoteKey, String sni, String token, String batch) {
        // A fresh key pair per codec: the shared secret from the server key seeds the cipher
        // state, and the public key goes into the hello so the server can derive the same secret.
        ECDHKeyExchange exchange = new ECDHKeyExchange();
        byte[] sharedSecret = exchange.computeSharedSecret(remoteKey);
        CipherState state = new CipherState(sharedSecret);
        codec = new PacketCodec(state);
        // This form carries the public key and sni with no session id; the resume constructor
        // passes the session id instead and leaves key and sni null.
        helloRequest = codec.newHelloRequest(
            (byte) 0,
            exchange.getPublicKey(),
            sni,
            null,
            token,
            state.getSendNonce(),
            state.getReceiveNonce(),
            batch
        );
    }

    /**
     * @param sessionId    session id
     * @param sharedSecret shared secret
     * @param serverToken  token from server
     * @param batch        batch id
     */
    public ClientCodec(byte[] sessionId, byte[] sharedSecret, String serverToken, String batch) {
        // Resumes a session: no key exchange runs, and the stored shared secret seeds the cipher
        // state directly.
        CipherState state = new CipherState(sharedSecret);
        codec = new PacketCodec(state);
        helloRequest = codec.newHelloRequest(
            (byte) 0,
            null,
            null,
            sessionId,
            serverToken,
            state.getSendNonce(),
            state.getReceiveNonce(),
            batch
        );
    }

    public byte[] getRequestPayload() {
        return helloRequest.getReuseSid();
    }

    /**
     * Encodes the hello request.
     *
     * @return encoded hello request, or null if there is none
     */
    public ByteBuffer createHelloBuffer() {
        HelloRequest request = helloRequest;
        if (request == null) {
            return null;
        }
        return codec.encode(request);
    }

    /**
     * Encodes a payload, splitting it into chunks when it is larger than {@link #CHUNK_SIZE}.
     *
     * @param payload ByteBuffer which payload in
     * @return encoded payload array
     */
    public ByteBuffer[] encode(ByteBuffer payload) {
        // Passing false means any payload over CHUNK_SIZE is split.
        return this.encodeChunked(payload, false);
    }

    /**
     * Encodes a payload. If lastChunk is true the payload is encoded as a single packet, otherwise
     * a payload larger than {@link #CHUNK_SIZE} is split into chunks.
     *
     * @param payload ByteBuffer which payload in.
     * @param lastChunk encode the payload as a single packet.
     * @return encoded payload array
     */
    public ByteBuffer[] encodeChunked(ByteBuffer payload, boolean lastChunk) {
        // Splitting applies only when the remaining bytes exceed CHUNK_SIZE, so exactly 4040
        // bytes, or lastChunk true, still goes out as one packet.
        if (payload.remaining() > CHUNK_SIZE && !lastChunk) {
            // Every packet of one message carries this id and the total size, so reassemble can
            // match and size the pieces.
            final int id = chunkIdCounter.incrementAndGet() & 0xFFFF;
            final Data.Chunk chunk = new Data.Chunk(id, payload.remaining());
            // For a 10000-byte payload this gives (10000 + 4039) / 4040 = 3 packets of 4040, 4040 and
            // 1920 bytes.
            final int size = (payload.remaining() + CHUNK_SIZE - 1) / CHUNK_SIZE;
            final ByteBuffer[] buffers = new ByteBuffer[size];
            for (int i = 0; i < buffers.length; ++i) {
                Data data = codec.newData();
                data.setChunk(chunk);
                // The read-only view starts at payload's current position; for each piece but the
                // last it is cut to CHUNK_SIZE and payload advances past it, while the last piece
                // takes the rest and payload's position stays at that piece's start.
                ByteBuffer chunkBuffer = payload.asReadOnlyBuffer();
                if (chunkBuffer.remaining() > CHUNK_SIZE) {
                    chunkBuffer.limit(chunkBuffer.position() + CHUNK_SIZE);
                    payload.position(chunkBuffer.position() + CHUNK_SIZE);
                }
                data.setBody(chunkBuffer);
                ByteBuffer single = codec.encode(data);
                buffers[i] = single;
            }
            return buffers;
        } else {
            // Single-packet path: the whole remaining payload becomes one body, whatever its size.
            ByteBuffer[] buffers = new ByteBuffer[1];
            Data data = codec.newData();
            data.setBody(payload);
            buffers[0] = codec.encode(data);
            return buffers;
        }
    }

    /**
     * Feed a block of data in to parse. Decoded packets trigger callbacks.
     *
     * @param buffer a clip of data bytes
     * @param callback decode callback
     */
    public void feed(ByteBuffer buffer, ClientCallback callback) {
        // Appends the new bytes after any leftover from the previous call, then flips so decoding
        // starts at the oldest unread byte.
        readBuffer.put(buffer);
        readBuffer.flip();
        Packet packet = null;
        while (true) {
            try {
                // decode returns null when readBuffer holds no complete packet yet, which ends the
                // loop.
                packet = codec.decode(readBuffer);
            } catch (StreamCipher.CipherException e) {
                if (callback != null)
                    callback.onError(e.getMessage());
                // A cipher failure is reported and then handled like an incomplete packet, so the
                // loop stops and the remaining bytes stay buffered.
                packet = null;
            }
            if (packet == null) {
                // compact moves the unread tail to the front and returns the buffer to write mode
                // for the next put.
                readBuffer.compact();
                return;
            }
            if (packet instanceof Data) {
                Data data = (Data) packet;
                // Data packets with a null or empty body produce no callback.
                if (data.getBody() != null && data.getBody().remaining() > 0) {
                    try {
                        ByteBuffer body = reassemble(data);
                        // reassemble returns null while a chunked message is incomplete, so onData
                        // fires once per whole message.
                        if (body != null && callback != null)
                            callback.onData(body);
                    } catch (LwsException e) {
                        if (callback != null)
                            callback.onError(e.getMessage());
                    }
                }
            } else if (packet instanceof PingPacket) {
                if (callback != null)
                    callback.onPing();
            } else if (packet instanceof PongPacket) {
                if (callback != null)
                    callback.onPong();
            } else if (packet instanceof HelloResponse) {
                // A packet of any other type matches no branch and is skipped.
                handleHelloResponse(callback, (HelloResponse) packet);
            }
        }
    }

    public ByteBuffer createPingBuffer() {
        return codec.encode(codec.newPing());
    }

    public ByteBuffer createPongBuffer() {
        return codec.encode(codec.newPong());
    }

    /**
     * Pair with releaseBuffer; buffers come from and go back to the shared MemoryPool.
     */
    public ByteBuffer obtainBuffer(int size) {
        return MemoryPool.obtain(size);
    }

    public void releaseBuffer(ByteBuffer buffer) {
        MemoryPool.recycle(buffer);
    }

    /**
     * Maps the hello result to a callback: 403 forbidden, 410 gone, 200 success, 411 retry with
     * the same session details, anything else an error; a null callback means nothing happens.
     */
    public final void handleHelloResponse(ClientCallback callback, HelloResponse res) {
        if (callback != null) {
            int result = res.getResult();
            if (result == 403) {
                callback.onForbidden();
            } else if (result == 410) {
                callback.onGone();
            } else if (result == 200 || result == 411) {
                byte[] sid = res.getSessionId();
                long lifetime = 0;
                byte[] tag = null;
                // Lifetime and tag are read only when a session id came back, so a 200 with no sid
                // calls onHandshakeOk(null, 0, null, token).
                if (sid != null) {
                    lifetime = res.getExpireTime();
                    tag = res.getSymmetricKey();
                }
                // The session cookie is read whatever the sid and passed on as serverToken.
                byte[] serverToken = res.getSessionCookie();

                if (result == 411) {
                    callback.onHandshakeRetry(sid, lifetime, tag, serverToken);
                } else {
                    callback.onHandshakeOk(sid, lifetime, tag, serverToken);
                }

            } else {
                callback.onError("handShake failed, return code: " + result);
            }
        }
    }

    /**
     * Returns the body at once for unchunked data; for a chunk, returns the assembled message once
     * getBuffer yields it, otherwise null.
     */
    public final ByteBuffer reassemble(Data data) throws LwsException {
        Data.Chunk chunk = data.getChunk();
        if (chunk != null) {
            Data.Chunk buffer = null;
            // Linear search by id; the first matching entry wins.
            for (Data.Chunk b : pendingChunks) {
                if (chunk.id == b.id) {
                    buffer = b;
                    break;
                }
            }
            // The first piece of a new id becomes the entry itself, so that Chunk object collects
            // the bodies of later pieces.
            if (buffer == null) {
                pendingChunks.add(chunk);
                buffer = chunk;
            }
            try {
                buffer.append(data.getBody());
            } catch (Exception e) {
                TraceLogger.error("[pack] chunk push err, id " + buffer.id + " size " + buffer.totalSize);
                // The failure is logged with id and total size and rethrown as LwsException, which
                // feed reports through onError.
                throw new LwsException(e.getMessage());
            }
            ByteBuffer body = buffer.getBuffer();
            // limit pending count
            if (pendingChunks.size() > 5) {
                // When a sixth entry is present the oldest, first-added one is dropped, so at most
                // five partial messages remain.
                pendingChunks.remove(0);
            }
            if (body != null) {
                // A finished message leaves the list so its id can be used again.
                pendingChunks.remove(buffer);
            }
            return body;
        }
        return data.getBody();
    }

    /**
     * A non-static inner class, so each instance belongs to a ClientCodec instance.
     */
    public class LwsException extends Exception {
        public LwsException(String msg) {
            super(msg);
        }
    }
}
