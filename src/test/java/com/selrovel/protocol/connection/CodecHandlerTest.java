/*
 * Encodes a request with a 320-byte body and a short reply with one CodecHandler, joins the two
 * frames into one byte array, and feeds that to a second CodecHandler in 9-byte slices. The
 * receiver must return both messages in order, with URL, message id, status and bodies intact, so
 * it has to carry partial frames over from one feed to the next.
 */
package com.selrovel.protocol.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selrovel.protocol.core.Response2;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.HttpRequest2;
import unnamed.MessageResource;
import unnamed.ProtocolMessage;

/** The long link's codec: what one end encodes, the other reads back, however the bytes arrive. */
@RunWith(RobolectricTestRunner.class)
public class CodecHandlerTest {

    @Test
    public void messagesEncodedForTheLinkAreReadBackAcrossSplitFeeds() throws Exception {
        CodecHandler sender = new CodecHandler(150, 64, 1);
        // "payload " is 8 bytes, so 40 repeats give 320 repetitive bytes that compress well.
        byte[] large = "payload ".repeat(40).getBytes(StandardCharsets.UTF_8);
        HttpRequest2 request = HttpRequest2.create("/r/Sync/ping", new MessageResource("abc", 7));
        request.setBody(large);
        Response2 reply = new Response2(200);
        reply.setMessageId(new MessageResource("abc", 7));
        reply.setBody("ok".getBytes(StandardCharsets.UTF_8));
        ByteBuffer first = sender.encode(request);
        ByteBuffer second = sender.encode(reply);
        // The buffer is allocated to exactly the two frames' size, so array() holds both frames
        // and nothing else.
        ByteBuffer wire = ByteBuffer.allocate(first.remaining() + second.remaining()).put(first).put(second);
        byte[] bytes = wire.array();
        // The joined frames, headers included, are shorter than the raw body, which can only hold
        // if the body was compressed.
        assertTrue("a large body goes zipped", bytes.length < large.length);

        // The receiver is built with the same arguments as the sender so that their settings
        // match.
        CodecHandler receiver = new CodecHandler(150, 64, 1);
        List<ProtocolMessage> read = new ArrayList<>();
        // 9-byte slices cut headers and bodies at arbitrary points; the last slice takes whatever
        // is left.
        for (int at = 0; at < bytes.length; at += 9) {
            read.addAll(receiver.feed(ByteBuffer.wrap(bytes, at, Math.min(9, bytes.length - at))));
        }

        assertEquals(2, read.size());
        HttpRequest2 gotRequest = (HttpRequest2) read.get(0);
        assertEquals("/r/Sync/ping", gotRequest.getUrl());
        // MessageResource("abc", 7) reads back as the mid header "abc 7".
        assertEquals("abc 7", gotRequest.getHeader("mid"));
        assertArrayEquals(large, gotRequest.getBody());
        Response2 gotReply = (Response2) read.get(1);
        assertEquals(Integer.valueOf(200), gotReply.getStatusCode());
        assertEquals("abc 7", gotReply.getMessageIdString());
        assertEquals("ok", new String(gotReply.getBody(), StandardCharsets.UTF_8));
    }
}
