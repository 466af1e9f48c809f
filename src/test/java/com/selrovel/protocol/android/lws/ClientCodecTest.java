package com.selrovel.protocol.android.lws;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lws client codec: what it puts on the link for a payload. */
@RunWith(RobolectricTestRunner.class)
public class ClientCodecTest {

    @Test
    public void aPayloadOfWholeChunksGoesOutAsThatManyPackets() {
        ClientCodec codec = new ClientCodec(new byte[16], new byte[32], "token", "batch");
        ByteBuffer payload = ByteBuffer.wrap(new byte[2 * ClientCodec.CHUNK_SIZE]);

        assertEquals(2, codec.encode(payload).length);
    }
}
