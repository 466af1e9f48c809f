package com.alibaba.doraemon.impl.nfcprotocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A packet encoded by NfcDataPack decodes back to the attributes and data it was given. */
@RunWith(RobolectricTestRunner.class)
public class NfcDataPackTest {

    @Test
    public void aCallWhoseClassIsSetTwiceDecodesToTheLastClassAndItsBody() throws Exception {
        Call call = new Call();
        call.clz("first.Service");
        call.clz("second.Service");
        call.body(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});

        Packet read = new NfcDataPack().decode(new NfcDataPack().encode(call));

        assertEquals("second.Service", ((Call) read).clz());
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, ((Call) read).body());
    }

    @Test
    public void aFourByteNumberWithItsHighBitSetReadsUnsigned() throws Exception {
        // header: magic, version, CALL, body length 7, one attribute; attribute 3 holds FF FF FF FE
        ByteBuffer in = ByteBuffer.allocate(17);
        in.putShort(NfcDataPack.PACKET_MAGIC_NUMBER).put(NfcDataPack.PACKET_VERSION).put((byte) 0)
                .putInt(7).putShort((short) 1);
        in.put((byte) 3).putShort((short) 4).put(new byte[] {-1, -1, -1, -2});
        in.flip();

        Packet read = new NfcDataPack().decode(in);

        assertEquals(4294967294L, read.mPackBody.getUnsignedNumberAttr(3));
    }
}
