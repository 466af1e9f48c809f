package unnamed;

import com.selrovel.lws.client.ClientSideCodec;
import com.selrovel.lws.protocol.AuthPacket;
import com.selrovel.lws.protocol.Context;
import com.selrovel.lws.protocol.DataPacket;
import com.selrovel.lws.protocol.HandshakePacket;
import com.selrovel.lws.protocol.HeartbeatPacket;
import com.selrovel.lws.protocol.LwsException;
import com.selrovel.lws.protocol.LwsSession;
import com.selrovel.lws.protocol.Packet;
import com.selrovel.lws.protocol.StreamCipher;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The client side of one lws 1.0 ("Wtls") handshake and the packets after it, for LwpSession.
 * Written from LwpSession's calls (the first commit's class is lost):
 * <ul>
 *   <li>buildHandshake: the client hello (AuthPacket) with sni and user agent, offering the cached
 *   session (its id; its AES key is reused) or a fresh AES key, RSA-encrypted to the sni's
 *   certificate;</li>
 *   <li>processInbound: frames in, callbacks out: the server's handshake answer -> onFinish (a new
 *   session) / onResume (the offered session was resumed) / onPause (the offered session was
 *   refused: LwpSession drops it and starts again) / onError; heartbeats -> onStart (server pong),
 *   onStop (server ping), onData (a control extra); data packets -> reassembled messages in
 *   frames.</li>
 * </ul>
 * GUESS throughout: the result codes (0 = accepted), that a resumed answer carries the offered
 * session id or none, that the server's signature is not checked here, the new session's id from
 * the answer's SESSION_ID.
 */
public class TlsContext extends Context {
    public final String sni;
    public final byte[] certificate;
    public final String userAgent;
    public final byte[] extra;
    public LwsSession session;
    /** The cipher of the handshake in flight; it becomes the context's cipher once accepted. */
    public StreamCipher pendingCipher;
    public boolean offeredSession;
    public ByteBuffer inbound = ByteBuffer.allocate(8 * 1024);

    public TlsContext(String sni, byte[] certificate, String userAgent, byte[] extra) {
        this.sni = sni;
        this.certificate = certificate;
        this.userAgent = userAgent;
        this.extra = extra;
    }

    public void setSession(LwsSession session) {
        this.session = session;
    }

    public LwsSession getSession() {
        return session;
    }

    /** The key the session is cached under: the sni (LwpSession pins the cached id to it). */
    public String getSessionId() {
        return sni;
    }

    public AuthPacket buildHandshake() throws Exception {
        StreamCipher c = new StreamCipher();
        if (certificate != null) {
            c.initFromCertificate(certificate);
        }
        AuthPacket packet = new AuthPacket(certificate != null ? c : null, mode, 0);
        packet.setSni(sni);
        packet.setUserAgent(userAgent);
        offeredSession = session != null && session.getId() != null && session.getAesKey() != null;
        if (offeredSession) {
            c.setAesKey(session.getAesKey());
            packet.setSessionId(session.getId());
        } else {
            c.generateAesKey();
            packet.setExtra(c.getAesKey());
        }
        pendingCipher = c;
        return packet;
    }

    public HeartbeatPacket buildPing() {
        HeartbeatPacket packet = new HeartbeatPacket(cipher, mode, 0);
        packet.setHeartbeatRequest();
        return packet;
    }

    public HeartbeatPacket buildPong() {
        HeartbeatPacket packet = new HeartbeatPacket(cipher, mode, 0);
        packet.setHeartbeatResponse();
        return packet;
    }

    /** A message into data packets (chunked past maxChunkSize). */
    public void encodeInto(byte[] message, List<DataPacket> packets) {
        packetize(message, packets);
    }

    /**
     * Appends the bytes to what is left of earlier reads, handles every complete frame and keeps a
     * partial one for the next call.
     */
    public void processInbound(ByteBuffer data, List<byte[]> frames, PlayerCallbacks callbacks) {
        if (inbound.remaining() < data.remaining()) {
            ByteBuffer bigger = ByteBuffer.allocate(inbound.position() + data.remaining() + 1024);
            inbound.flip();
            bigger.put(inbound);
            inbound = bigger;
        }
        inbound.put(data);
        inbound.flip();
        List<Packet> packets = new ArrayList<Packet>();
        try {
            ClientSideCodec.decodeFrames(cipher, inbound, packets);
        } catch (RuntimeException e) {
            inbound.clear();
            callbacks.onError("decode error: " + e);
            return;
        }
        // A partial frame stays for the next call; the buffer is back in write mode.
        inbound.compact();
        for (Packet packet : packets) {
            if (packet instanceof HandshakePacket) {
                if (!onHandshake((HandshakePacket) packet, callbacks)) {
                    return;
                }
            } else if (packet instanceof HeartbeatPacket) {
                HeartbeatPacket heartbeat = (HeartbeatPacket) packet;
                byte[] control = heartbeat.getExtra();
                if (control != null && control.length > 0) {
                    callbacks.onData(control);
                } else if (heartbeat.isHeartbeatResponse()) {
                    callbacks.onStart();
                } else {
                    callbacks.onStop();
                }
            } else if (packet instanceof DataPacket) {
                try {
                    byte[] message = reassemble((DataPacket) packet);
                    if (message != null) {
                        frames.add(message);
                    }
                } catch (LwsException e) {
                    callbacks.onError(e.getMessage());
                    return;
                }
            }
        }
    }

    private boolean onHandshake(HandshakePacket answer, PlayerCallbacks callbacks) {
        if (answer.getResult() != 0) {
            if (offeredSession) {
                session = null;
                callbacks.onPause();
            } else {
                callbacks.onError("lws handshake refused: " + answer.getResult());
            }
            return false;
        }
        cipher = pendingCipher;
        byte[] id = answer.getSessionId();
        if (offeredSession && (id == null || Arrays.equals(id, session.getId()))) {
            callbacks.onResume();
        } else {
            session = new LwsSession(id, pendingCipher != null ? pendingCipher.getAesKey() : null,
                    answer.getExpire(), answer.getVersion());
            callbacks.onFinish();
        }
        return true;
    }
}
