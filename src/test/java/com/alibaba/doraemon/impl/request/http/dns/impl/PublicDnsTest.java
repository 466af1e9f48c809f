package com.alibaba.doraemon.impl.request.http.dns.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.doraemon.impl.request.http.dns.RequestDnsResult;
import com.android.dns.DefaultDnsServiceImpl;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInitializer;

/**
 * Doraemon's public DNS (the request layer's last DNS source) resolves a host through the DNS SDK:
 * the first lookup finds nothing kept and asks the resolver in the background (the tests' JVM points
 * com.android.dns.server at this machine, where the test answers on port 53); the answer is kept in the
 * SDK's database, so later lookups, and a service started afresh, give the host's address.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicDnsTest {

    static final String HOST = "api.dns-job.test";

    @Test
    public void aHostResolvesThroughTheConfiguredServerAndIsKept() throws Exception {
        AppInitializer.init(RuntimeEnvironment.getApplication()); // the base context's start: Doraemon
        try (DatagramSocket server = new DatagramSocket(53, InetAddress.getByName("127.0.0.1"))) {
            Thread resolver = new Thread(() -> answer(server));
            resolver.setDaemon(true);
            resolver.start();

            PublicDns dns = new PublicDns();
            assertFalse(dns.getDnsResultFromExtend(HOST).isSuccess());
            RequestDnsResult result = dns.getDnsResultFromExtend(HOST);
            for (long end = System.currentTimeMillis() + 10_000; !result.isSuccess() && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
                result = dns.getDnsResultFromExtend(HOST);
            }
            assertEquals("public", result.mSource);
            assertEquals(Collections.singletonList(InetAddress.getByName("10.20.30.40")), result.mDnsIpList);
        }
        assertEquals("10.20.30.40", new DefaultDnsServiceImpl().resolveFirst(HOST));
    }

    /** A resolver for one name: A queries get 10.20.30.40 (ttl 300), other types no answer. */
    static void answer(DatagramSocket server) {
        byte[] buffer = new byte[512];
        try {
            while (true) {
                DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                server.receive(query);
                int end = 12;
                while (buffer[end] != 0) {
                    end += 1 + buffer[end];
                }
                boolean a = buffer[end + 2] == 1;
                ByteBuffer reply = ByteBuffer.allocate(end + 5 + 16);
                reply.put(buffer, 0, 2).put((byte) 0x81).put((byte) 0x80).putShort((short) 1)
                        .putShort((short) (a ? 1 : 0)).putShort((short) 0).putShort((short) 0);
                reply.put(buffer, 12, end + 5 - 12);
                if (a) {
                    reply.putShort((short) 0xc00c).putShort((short) 1).putShort((short) 1).putInt(300)
                            .putShort((short) 4).put(new byte[]{10, 20, 30, 40});
                }
                server.send(new DatagramPacket(reply.array(), reply.position(), query.getSocketAddress()));
            }
        } catch (SocketException closed) {
            // the test is over
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
