/*
 * Sends diagnostic log records as single UDP datagrams, but only while the LWP transmission is
 * missing or not connected. sendLog turns a code, the user id, the message, SDK fields and the
 * network type into a JSON object and submits its bytes to the shared IOExecutor as a UdpLogTask.
 * The task resolves the host lazily, frames the bytes with a text header, an optional gzip flag
 * and a length line, and sends them once. Static state is shared by all callers: the disabled flag
 * blocks sendLog, sendError and setExecutor, lastMessage and lastSendTime suppress repeats, and
 * nothing is sent until setExecutor has supplied an executor.
 */
package com.selrovel.protocol.android.log;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.selrovel.protocol.Config;
import com.selrovel.protocol.android.lwp.Transmission;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.IOUtils;
import com.selrovel.protocol.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URI;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.LwpManager;

public class RealTimeLogger {

    public static String UID_KEY = "uid";
    public static String VERSION_KEY = "version";
    public static String CODE_KEY = "code";

    public static IOExecutor executor;
    public static final String LENGTH_FORMAT = "len:%s\n\n";
    public static final byte[] HEADER_BYTES = "LWP /lwpsdk\n".getBytes();
    public static final byte[] ZIP_FLAG_BYTES = "zip:true\n".getBytes();
    public static InetAddress hostAddress;
    public static String HOST = "realtime-log.example";
    public static int PORT = 5000;
    public static long lastSendTime = 0;
    public static String lastMessage = null;
    public static boolean disabled = false;

    /**
     * Same framing as framePacket.
     */
    public static byte[] toPacket(byte[] bytes) throws Exception {
        return framePacket(bytes);
    }

    /**
     * Builds header, optional flag, length line, then body. For example, a 30-byte body gives "LWP
     * /lwpsdk\n" then "len:30\n\n" then the 30 bytes. A 200-byte body is gzipped first,
     * "zip:true\n" goes before the length line, and the length is that of the compressed bytes.
     */
    public static byte[] framePacket(byte[] bytes) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(HEADER_BYTES);
        // larger payloads are gzipped and flagged in the header
        if (bytes.length > 50) {
            bytes = IOUtils.gzip(bytes);
            baos.write(ZIP_FLAG_BYTES);
        }
        baos.write(String.format(LENGTH_FORMAT, bytes.length).getBytes());
        baos.write(bytes);
        return baos.toByteArray();
    }

    /**
     * Resolves HOST on first use and caches the result; if resolution throws, the field stays
     * null, null is returned and the next call tries again.
     */
    public static InetAddress getHostAddress() {
        if (hostAddress == null) {
            try {
                hostAddress = InetAddress.getByName(HOST);
            } catch (Throwable e) {
                TraceLogger.errorWithThrowable("[UDP] InetAddress.getByName error", e);
            }
        }
        return hostAddress;
    }

    public static void setExecutor(IOExecutor ex) {
        // While disabled, the previously set executor, possibly null, is kept.
        if (disabled) {
            return;
        }
        executor = ex;
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static void setDisabled(boolean disabled) {
        RealTimeLogger.disabled = disabled;
    }

    public static void sendLog(String code,  URI uri, String message) {
        if (disabled) {
            return;
        }
        Transmission transmission = LwpManager.getInstance().getTransmission();
        // A null message or a null executor drops the record without touching the
        // repeat-suppression state.
        if ((transmission == null || !transmission.isConnected()) && executor != null && message != null) {
            String uid = AndroidUtils.getUserId();
            if (StringUtils.isEmpty(uid)) {
                return;
            }
            // skip the same message sent again within two minutes
            if (lastSendTime > 0 && SystemClock.elapsedRealtime() - lastSendTime < 2 * 60 *  1000 && message.equals(lastMessage)) {
                TraceLogger.infoFormatted("[UDP] cancel send %s %s", code, message);
                return;
            }
            // Recorded before the task runs, so a send that later fails still suppresses an
            // identical message for two minutes.
            lastMessage = message;
            lastSendTime = SystemClock.elapsedRealtime();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put(CODE_KEY, code);
            params.put(UID_KEY, uid);
            params.put("message", message);
            params.put(VERSION_KEY, Config.SDK_VERSION);
            params.put("vhost", Config.APP_TAG);
            params.put("ua", Config.OS_NAME);
            if (uri != null) {
                params.put("uri", uri.toString());
            }
            params.put("net", AndroidUtils.getActiveNetworkSnapshot(null, true, true).type.name);
            JSONObject jo = new JSONObject(params);
            executor.submitTask(new UdpLogTask(jo.toString().getBytes()));
        }
    }

    public static void sendError(String code, URI uri, Throwable throwable) {
        if (disabled) {
            return;
        }
        // The stack trace text becomes the message, so an identical trace repeated within two
        // minutes is suppressed like any other message.
        sendLog(code, uri, StringUtils.getStackTraceString(throwable));
    }

    public static class UdpLogTask extends IOExecutor.Task2 {
        public byte[] payload;

        public UdpLogTask(byte[] payload) {
            super("udp log");
            this.payload = payload;
        }

        @Override
        public void run() {
            // If the host cannot be resolved, the record is dropped silently.
            InetAddress address = getHostAddress();
            if (address == null) {
                return;
            }
            // 设置统计tag
            TrafficStats.setThreadStatsTag(0xa0000001);
            DatagramSocket socket = null;
            try {
                byte[] sendPayload = framePacket(payload);
                socket = new DatagramSocket();
                // The timeout only limits receives on this socket; send returns without waiting
                // for any reply.
                socket.setSoTimeout(1000);
                DatagramPacket packet = new DatagramPacket(sendPayload, sendPayload.length, address, PORT);
                socket.send(packet);
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("[UDP] send error", e);
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
        }
    }

}
