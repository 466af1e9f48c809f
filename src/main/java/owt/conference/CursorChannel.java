/*
 * Bridges a data-session channel (DsSession) to cursor updates. join() binds to a session named
 * from the conference id and reports the server's confirmation through the stored callback.
 * Incoming messages and resource updates are filtered by size and action and passed to
 * handleCursorData. That method reads the flag byte, an optional sequence number and a raw or
 * deflated payload, then hands the decoded bytes to the CursorDataListener. setSession must be
 * called before join; otherwise join returns false and stores no callback.
 */
package owt.conference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Inflater;

import org.webrtc.mozi.DsSession;
import org.webrtc.mozi.Logging;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.log.OwtLog;

public class CursorChannel implements DsSession.Listener {
    public static final int PAYLOAD_TYPE_MASK = 0x7;
    public static final int PAYLOAD_TYPE_ALT = 0x8;
    public static final String CURSOR_CHANNEL = "CursorChannel";
    public static final String CURSOR_STATUS = "CursorStatus";
    public static final String CURSOR_POSITION = "CursorPosition";
    /**
     * When true, leave() closes the session instead of only leaving it.
     */
    public final boolean closeOnLeave;
    public final String conferenceId;
    public final CursorDataListener dataListener;
    public DsSession session;
    /**
     * Assigned only in join() and never cleared, so every later join confirmation reaches the same
     * callback.
     */
    public ActionCallback<Void> joinCallback;

    public interface CursorDataListener {
        void onCursorDataReceived(byte[] dataPayload, String channelName, int frameIndex, String userId);
    }

    public CursorChannel(String id, boolean closeOnLeave, CursorDataListener listener) {
        this.conferenceId = id;
        this.closeOnLeave = closeOnLeave;
        this.dataListener = listener;
    }

    public void setSession(DsSession session) {
        this.session = session;
    }

    /**
     * Returns the session's own join result. The session name is the fixed prefix plus the
     * conference id, so conference 42 joins owt-rmcc-42.
     */
    public boolean join(ActionCallback<Void> callback) {
        if (this.session != null) {
            this.joinCallback = callback;
            return this.session.join(DsSession.SessionType.RTCSERVICE, "owt-rmcc-" + this.conferenceId);
        }
        return false;
    }

    public void leave() {
        DsSession dsSession = this.session;
        if (dsSession == null) {
            return;
        }
        if (this.closeOnLeave) {
            dsSession.close();
        } else {
            dsSession.leave();
        }
    }

    @Override // org.webrtc.mozi.DsSession.Listener
    public void onJoinConfirm(int code, byte[] data) {
        if (this.joinCallback != null) {
            if (code == 0) {
                this.joinCallback.onSuccess(null);
            } else {
                this.joinCallback.onFailure(new OwtError("failed to join ds session"));
            }
        }
    }

    @Override // org.webrtc.mozi.DsSession.Listener
    public void onLeaveIndication(int reason) {
        OwtLog.i("OWT", "onLeaveIndication.");
    }

    @Override // org.webrtc.mozi.DsSession.Listener
    public void onCloseConfirm(int code) {
    }

    @Override // org.webrtc.mozi.DsSession.Listener
    public void onMessageReceived(String userId, boolean reliable, byte[] data) {
        // Messages are cursor positions and need at least 6 bytes: the flag byte, a second byte
        // that must be zero, and a 4-byte sequence number. A non-zero second byte discards the
        // message.
        if (data.length < 6 || data[1] != 0) {
            return;
        }
        handleCursorData(CURSOR_POSITION, userId, data);
    }

    @Override // org.webrtc.mozi.DsSession.Listener
    public void onResourceConfirm(String resourceName, int code, int value) {
    }

    @Override // org.webrtc.mozi.DsSession.Listener
    public void onUserLeft(String userId) {
    }

    @Override // org.webrtc.mozi.DsSession.Listener
    public void onUserJoined(String userId) {
    }

    @Override // org.webrtc.mozi.DsSession.Listener
    public void onResourceUpdated(String resourceName, DsSession.ResourceAction resourceAction, byte[] data) {
        // Only reset and append actions with at least 5 bytes (flag plus sequence) are decoded;
        // the conference id is passed as the user id.
        if ((resourceAction != DsSession.ResourceAction.ACTION_RESET && resourceAction != DsSession.ResourceAction.ACTION_APPEND) || data.length < 5) {
            return;
        }
        handleCursorData(resourceName, this.conferenceId, data);
    }

    // First byte: bit 3 marks a 4-byte big-endian sequence number, low 3 bits give the
    // payload encoding (0 = raw, 1 = deflated).
    public final void handleCursorData(String name, String id, byte[] data) {
        int dataOffset;
        byte[] payload;
        byte flags = data[0];
        boolean hasTimestamp = (flags & PAYLOAD_TYPE_ALT) != 0;
        int payloadType;
        int sequenceNumber;
        
        // Position messages keep their second byte ahead of the sequence, so decoding starts at
        // offset 2; all other names start at offset 1.
        if (name.equals("CursorPosition")) {
            dataOffset = 2;
        } else {
            dataOffset = 1;
        }
        
        if (hasTimestamp) {
            if (data.length < dataOffset + 4) {
                return;
            }
            // Big-endian decode: bytes 00 00 01 02 give 258. Without the flag bit the listener
            // receives -1.
            sequenceNumber = ((data[dataOffset] & 255) << 24) | ((data[dataOffset + 1] & 255) << 16) | ((data[dataOffset + 2] & 255) << 8) | (data[dataOffset + 3] & 255);
            dataOffset += 4;
        } else {
            sequenceNumber = -1;
        }
        
        payloadType = flags & PAYLOAD_TYPE_MASK;
        byte[] finalPayload;
        // Type 0 copies the rest, type 1 inflates it, and any other type yields null so nothing is
        // delivered; a failed inflate is dropped the same way.
        if (payloadType != 0) {
            if (payloadType != 1) {
                finalPayload = null;
            } else {
                finalPayload = inflate(data, dataOffset, data.length - dataOffset);
            }
        } else {
            finalPayload = Arrays.copyOfRange(data, dataOffset, data.length);
        }
        
        CursorDataListener listener;
        if (finalPayload == null || (listener = this.dataListener) == null) {
            return;
        }
        listener.onCursorDataReceived(finalPayload, name, sequenceNumber, id);
    }

    /**
     * Decompresses a zlib slice into a new array, reading 4096 bytes at a time. The loop also
     * stops when inflate() produces nothing, returning what was decoded so far. An Exception is
     * logged, the Inflater ended and null returned; other throwables close the stream and
     * propagate.
     */
    public static byte[] inflate(byte[] data, int offset, int length) {
        ByteArrayOutputStream byteArrayOutputStream;
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, length);
        byteArrayOutputStream = new ByteArrayOutputStream(length);
        try {
            try {
                byte[] buffer = new byte[PAYLOAD_TYPE_ALT * 512];
                while (!inflater.finished()) {
                    int inflate = inflater.inflate(buffer);
                    if (inflate == 0) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, inflate);
                }
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    Logging.w("OWT", e.toString());
                }
                inflater.end();
                return byteArray;
            } catch (Exception error) {
                Logging.e("OWT", error.toString());
                try {
                    byteArrayOutputStream.close();
                } catch (IOException closeError) {
                    Logging.w("OWT", closeError.toString());
                }
                inflater.end();
                return null;
            }
        } catch (Throwable throwable) {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                Logging.w("OWT", e.toString());
            }
            throw throwable;
        }
    }
}
