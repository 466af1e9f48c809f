package unnamed;

import com.selrovel.protocol.android.lwp.LwpConnection;

import java.io.IOException;

/**
 * A backup channel of the long link (a backup copy of the master connection, the QUIC transport, the
 * gaea connection): what the backup proxy hands its event listener to and closes on error, and the
 * keys its responses carry.
 */
public interface BackupConnectionHost {

    /** The response came through a backup channel. */
    NamedKey<Boolean> IS_BACKUP = NamedKey.of("is_backup");

    NamedKey<Boolean> FROM_BACKUP = IS_BACKUP;

    /** The channel a backup response came through (3 = QUIC, 6 = gaea), as BackupRequestManager counts it. */
    NamedKey<Integer> CHANNEL_STEP = NamedKey.of("channel_step");

    NamedKey<Integer> CHANNEL_TYPE = CHANNEL_STEP;

    NamedKey<Integer> CONNECTION_TYPE = CHANNEL_STEP;

    NamedKey<Boolean> IS_P1_MESSAGE = NamedKey.of("is_p1_message");

    NamedKey<Integer> P1_PRIORITY = NamedKey.of("p1_priority");

    NamedKey<Object> TIMEOUT_TASK_KEY = AttributeKeys.TIMEOUT_TASK;

    void setEventListener(LwpConnection.LwpEventListener listener);

    /** Sends the request on this channel (sendMessageInternal with the default second argument). */
    void sendMessage(ProtocolMessage request);

    /** Sends the request; the flag is the channel's own (QUIC on, state ignored, system request). */
    void sendMessageInternal(ProtocolMessage request, boolean flag);

    IpcService.LogTag getLogger();

    /** The request this channel carries failed elsewhere: a copy closes itself; other hosts keep going. */
    default void onError(IOException error) {
    }
}
