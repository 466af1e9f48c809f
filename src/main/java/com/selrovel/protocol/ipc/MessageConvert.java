/*
 * Converts protocol messages to and from Android Bundles for IPC, and splits large bodies into
 * numbered chunk bundles that are joined again on receipt. Outgoing, messageToBundle and
 * splitToBundles build on headerToBundle, which writes the kind marker, the url or status, the
 * headers and the attributes copied by fillBundle. Incoming, toChunkMessage reassembles chunks
 * into one bundle, and bundleToRequest turns that bundle back into an HttpRequest2 or Response2,
 * with applyBundle restoring the attributes. The string constants are the Bundle keys for those
 * attributes, several taken from AttributeKeys names. Partial chunk sets wait in the static
 * chunkMessages map across calls.
 */
package com.selrovel.protocol.ipc;

import android.os.Bundle;
import android.text.TextUtils;

import com.selrovel.protocol.Config;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AttributeKeys;
import unnamed.HttpRequest2;
import unnamed.IpcMessage;
import unnamed.MessageResource;
import unnamed.ProtocolMessage;

public class MessageConvert implements Constants, IpcMessage{
    /**
     * 请求是否发起注册
     */
    public static String REQUEST_IS_REGISTER = "REQUEST_IS_REGISTER";
    /**
     * 媒体上传流量标记
     */
    public static String MEDIA = "MEDIA";
    /**
     * 远程调用请求标记
     */
    public static String REMOTE = "REMOTE";

    /**
     * 请求的无需auth身份认证标志
     */
    public static String NO_AUTH = "NO_AUTH";

    /**
     * 请求的无需ACK标志
     */
    public static String NO_ACK = "NO_ACK";

    /**
     * ClientSendTime
     */
    public static String CLIENT_SEND_TIME = "CLIENT_SEND_TIME";

    /**
     * ClientRecvTime
     */
    public static String CLIENT_RECV_TIME = "CLIENT_RECV_TIME";

    /**
     * ServerSendTime
     */
    public static String SERVER_SEND_TIME = AttributeKeys.SERVER_SEND_TIME.getName();

    /**
     * ServerRecvTime
     */
    public static String SERVER_RECV_TIME = AttributeKeys.SERVER_RECV_TIME.getName();

    /**
     * 请求超时时间
     */
    public static String REQ_TIMEOUT = "REQ_TIMEOUT";

    public static String IS_ASYNC = AttributeKeys.IS_ASYNC.getName();

    public static String IS_SECURE = AttributeKeys.IS_SECURE.getName();

    public static String REMOTE_ADDRESS = AttributeKeys.REMOTE_ADDRESS.getName();

    public static String IS_LONG_CONNECTION = AttributeKeys.IS_LONG_CONNECTION.getName();

    public static String CHANNEL_NAME = AttributeKeys.CHANNEL_NAME.getName();

    public static String IS_PUSH = AttributeKeys.IS_PUSH.getName();

    public static String IS_DEBUG = AttributeKeys.IS_DEBUG.getName();

    public static String TRACE_ID = AttributeKeys.TRACE_ID.getName();

    public static String RETRY_COUNT = AttributeKeys.RETRY_COUNT.getName();

    public static String IS_CANCELED = AttributeKeys.IS_CANCELED.getName();

    /**
     * Chunk sets being received, keyed by bundle-id and created lazily on the first chunked
     * bundle. An entry is removed once its count reaches the total, whether the pieces were joined
     * or dropped for a gap.
     */
    public static Map<String, ChunkMessage> chunkMessages = null;

    /**
     * Copies each attribute key present in the bundle onto the message. Absent keys leave the
     * attribute untouched, so this overlays rather than replaces. Returns null when either
     * argument is null, otherwise the same message. The "retry" key is a literal rather than one
     * of the constants.
     */
    public static ProtocolMessage applyBundle(ProtocolMessage protocolMessage, Bundle bundle) {
        if (null == protocolMessage || null == bundle) {
            return null;
        }
        if (bundle.containsKey("retry")) {
            protocolMessage.attr(AttributeKeys.RETRY).set(bundle.getBoolean("retry"));
        }
        if (bundle.containsKey(MEDIA)) {
            protocolMessage.attr(AttributeKeys.MEDIA).set(bundle.getBoolean(MEDIA));
        }
        if (bundle.containsKey(REMOTE)) {
            protocolMessage.attr(AttributeKeys.REMOTE).set(bundle.getBoolean(REMOTE));
        }
        if (bundle.containsKey(NO_AUTH)) {
            protocolMessage.attr(AttributeKeys.NO_AUTH).set(bundle.getBoolean(NO_AUTH));
        }
        if (bundle.containsKey(NO_ACK)) {
            protocolMessage.attr(AttributeKeys.NO_ACK).set(bundle.getBoolean(NO_ACK));
        }
        if (bundle.containsKey(CLIENT_SEND_TIME)) {
            protocolMessage.attr(AttributeKeys.CLIENT_SEND_TIME).set(bundle.getLong(CLIENT_SEND_TIME));
        }
        if (bundle.containsKey(CLIENT_RECV_TIME)) {
            protocolMessage.attr(AttributeKeys.CLIENT_RECV_TIME).set(bundle.getLong(CLIENT_RECV_TIME));
        }
        if (bundle.containsKey(SERVER_SEND_TIME)) {
            protocolMessage.attr(AttributeKeys.SERVER_SEND_TIME).set(bundle.getLong(SERVER_SEND_TIME));
        }
        if (bundle.containsKey(SERVER_RECV_TIME)) {
            protocolMessage.attr(AttributeKeys.SERVER_RECV_TIME).set(bundle.getLong(SERVER_RECV_TIME));
        }
        if (bundle.containsKey(REQ_TIMEOUT)) {
            protocolMessage.attr(AttributeKeys.REQ_TIMEOUT).set(bundle.getLong(REQ_TIMEOUT));
        }
        if (bundle.containsKey(IS_ASYNC)) {
            protocolMessage.attr(AttributeKeys.IS_ASYNC).set(bundle.getBoolean(IS_ASYNC));
        }
        if (bundle.containsKey(IS_SECURE)) {
            protocolMessage.attr(AttributeKeys.IS_SECURE).set(bundle.getBoolean(IS_SECURE));
        }
        if (bundle.containsKey(REMOTE_ADDRESS)) {
            protocolMessage.attr(AttributeKeys.REMOTE_ADDRESS).set(bundle.getString(REMOTE_ADDRESS));
        }
        if (bundle.containsKey(IS_LONG_CONNECTION)) {
            protocolMessage.attr(AttributeKeys.IS_LONG_CONNECTION).set(bundle.getBoolean(IS_LONG_CONNECTION));
        }
        if (bundle.containsKey(CHANNEL_NAME)) {
            protocolMessage.attr(AttributeKeys.CHANNEL_NAME).set(bundle.getString(CHANNEL_NAME));
        }
        if (bundle.containsKey(IS_PUSH)) {
            protocolMessage.attr(AttributeKeys.IS_PUSH).set(bundle.getBoolean(IS_PUSH));
        }
        if (bundle.containsKey(IS_DEBUG)) {
            protocolMessage.attr(AttributeKeys.IS_DEBUG).set(bundle.getBoolean(IS_DEBUG));
        }
        if (bundle.containsKey(TRACE_ID)) {
            protocolMessage.attr(AttributeKeys.TRACE_ID).set(bundle.getString(TRACE_ID));
        }
        if (bundle.containsKey(RETRY_COUNT)) {
            // Presence was checked above, so the -1 default applies only when the key holds
            // something other than an int.
            protocolMessage.attr(AttributeKeys.RETRY_COUNT).set(bundle.getInt(RETRY_COUNT, -1));
        }
        if (bundle.containsKey(IS_CANCELED)) {
            protocolMessage.attr(AttributeKeys.IS_CANCELED).set(bundle.getBoolean(IS_CANCELED));
        }
        return protocolMessage;
    }

    /**
     * Inverse of applyBundle: writes each attribute the message has into the bundle, creating a
     * bundle if none is given. Null attribute values become false, 0, an empty string or -1. After
     * a round trip, a null attribute therefore comes back as that default. Returns null only when
     * the message is null.
     */
    public static Bundle fillBundle(Bundle bundle, ProtocolMessage protocolMessage) {
        if (null == protocolMessage) {
            return null;
        }
        if (null == bundle) {
            bundle = new Bundle();
        }
        if (protocolMessage.hasAttr(AttributeKeys.RETRY)) {
            Boolean retry = protocolMessage.attr(AttributeKeys.RETRY).get();
            bundle.putBoolean("retry", retry == null ? false : retry);
        }
        if (protocolMessage.hasAttr(AttributeKeys.MEDIA)) {
            Boolean media = protocolMessage.attr(AttributeKeys.MEDIA).get();
            bundle.putBoolean(MEDIA, media == null ? false : media);
        }
        if (protocolMessage.hasAttr(AttributeKeys.REMOTE)) {
            Boolean remote = protocolMessage.attr(AttributeKeys.REMOTE).get();
            bundle.putBoolean(REMOTE, remote == null ? false : remote);
        }
        if (protocolMessage.hasAttr(AttributeKeys.NO_AUTH)) {
            Boolean noAuth = protocolMessage.attr(AttributeKeys.NO_AUTH).get();
            bundle.putBoolean(NO_AUTH, noAuth == null ? false : noAuth);
        }
        if (protocolMessage.hasAttr(AttributeKeys.NO_ACK)) {
            Boolean noAck = protocolMessage.attr(AttributeKeys.NO_ACK).get();
            bundle.putBoolean(NO_ACK, noAck == null ? false : noAck);
        }
        if (protocolMessage.hasAttr(AttributeKeys.CLIENT_SEND_TIME)) {
            Long clientSendTime = protocolMessage.attr(AttributeKeys.CLIENT_SEND_TIME).get();
            bundle.putLong(CLIENT_SEND_TIME, clientSendTime == null ? 0 : clientSendTime);
        }
        if (protocolMessage.hasAttr(AttributeKeys.CLIENT_RECV_TIME)) {
            Long clientRecvTime = protocolMessage.attr(AttributeKeys.CLIENT_RECV_TIME).get();
            bundle.putLong(CLIENT_RECV_TIME, clientRecvTime == null ? 0 : clientRecvTime);
        }
        if (protocolMessage.hasAttr(AttributeKeys.SERVER_SEND_TIME)) {
            Long serverSendTime = protocolMessage.attr(AttributeKeys.SERVER_SEND_TIME).get();
            bundle.putLong(SERVER_SEND_TIME, serverSendTime == null ? 0 : serverSendTime);
        }
        if (protocolMessage.hasAttr(AttributeKeys.SERVER_RECV_TIME)) {
            Long serverRecvTime = protocolMessage.attr(AttributeKeys.SERVER_RECV_TIME).get();
            bundle.putLong(SERVER_RECV_TIME, serverRecvTime == null ? 0 : serverRecvTime);
        }
        if (protocolMessage.hasAttr(AttributeKeys.REQ_TIMEOUT)) {
            Long timeout = protocolMessage.attr(AttributeKeys.REQ_TIMEOUT).get();
            bundle.putLong(REQ_TIMEOUT, timeout == null ? 0 : timeout);
        }
        if (protocolMessage.hasAttr(AttributeKeys.IS_ASYNC)) {
            Boolean isAsync = protocolMessage.attr(AttributeKeys.IS_ASYNC).get();
            bundle.putBoolean(IS_ASYNC, isAsync == null ? false : isAsync);
        }
        if (protocolMessage.hasAttr(AttributeKeys.IS_SECURE)) {
            Boolean isSecure = protocolMessage.attr(AttributeKeys.IS_SECURE).get();
            bundle.putBoolean(IS_SECURE, isSecure == null ? false : isSecure);
        }
        if (protocolMessage.hasAttr(AttributeKeys.REMOTE_ADDRESS)) {
            String remoteAddress = protocolMessage.attr(AttributeKeys.REMOTE_ADDRESS).get();
            bundle.putString(REMOTE_ADDRESS, TextUtils.isEmpty(remoteAddress) ? "" : remoteAddress);
        }
        if (protocolMessage.hasAttr(AttributeKeys.IS_LONG_CONNECTION)) {
            Boolean isLongConnection = protocolMessage.attr(AttributeKeys.IS_LONG_CONNECTION).get();
            bundle.putBoolean(IS_LONG_CONNECTION, isLongConnection == null ? false : isLongConnection);
        }
        if (protocolMessage.hasAttr(AttributeKeys.CHANNEL_NAME)) {
            String channelName = protocolMessage.attr(AttributeKeys.CHANNEL_NAME).get();
            bundle.putString(CHANNEL_NAME, TextUtils.isEmpty(channelName) ? "" : channelName);
        }
        if (protocolMessage.hasAttr(AttributeKeys.IS_PUSH)) {
            Boolean isPush = protocolMessage.attr(AttributeKeys.IS_PUSH).get();
            bundle.putBoolean(IS_PUSH, isPush == null ? false : isPush);
        }
        if (protocolMessage.hasAttr(AttributeKeys.IS_DEBUG)) {
            Boolean isDebug = protocolMessage.attr(AttributeKeys.IS_DEBUG).get();
            bundle.putBoolean(IS_DEBUG, isDebug == null ? false : isDebug);
        }
        if (protocolMessage.hasAttr(AttributeKeys.TRACE_ID)) {
            String traceId = protocolMessage.attr(AttributeKeys.TRACE_ID).get();
            bundle.putString(TRACE_ID, TextUtils.isEmpty(traceId) ? "" : traceId);
        }
        if (protocolMessage.hasAttr(AttributeKeys.RETRY_COUNT)) {
            Integer count = protocolMessage.attr(AttributeKeys.RETRY_COUNT).get();
            bundle.putInt(RETRY_COUNT, count == null ? -1 : count);
        }
        if (protocolMessage.hasAttr(AttributeKeys.IS_CANCELED)) {
            Boolean isCanceled = protocolMessage.attr(AttributeKeys.IS_CANCELED).get();
            bundle.putBoolean(IS_CANCELED, isCanceled == null ? false : isCanceled);
        }
        return bundle;
    }


    /**
     * Feeds one incoming bundle into reassembly and returns the ChunkMessage it belongs to. A
     * partial set is returned too, so callers must check isIncomplete. Null means one of these:
     * not a message bundle, a negative seq, no payload, or a seq past the known total. A bundle
     * without bundle-id stands alone and comes back already complete.
     */
    public static ChunkMessage toChunkMessage(Bundle bundle) {
        if(bundle == null || !TextUtils.equals("type-msg-bundle", bundle.getString("type-ipc-msg", ""))) {
            return null;
        }
        if(!bundle.containsKey("bundle-id")) {
            ChunkMessage cm = new ChunkMessage();
            cm.totalChunks = 1;
            cm.receivedChunks = 1;
            cm.bundle = bundle;
            return cm;
        }
        String bundleId = bundle.getString("bundle-id");
        int seq = bundle.getInt("bundle-seq");
        byte[] payload = bundle.getByteArray("payload");
        if(seq < 0 || payload == null) {
            return null;
        }
        if(chunkMessages == null) {
            chunkMessages = new HashMap<String, ChunkMessage>();
        }
        ChunkMessage message = chunkMessages.get(bundleId);
        if(message == null) {
            message = new ChunkMessage();
            chunkMessages.put(bundleId, message);
        }
        // Only the head chunk carries bundle-total, headers and attributes, so its bundle is the
        // one that receives the joined payload. Pieces that arrive before the head leave
        // totalChunks at 0, which isIncomplete treats as incomplete.
        if(bundle.containsKey("bundle-total")) {
            int total = bundle.getInt("bundle-total");
            message.bundle = bundle;
            message.totalChunks = total;
        }
        // Example: with total 3, seq 3 is rejected and seqs 0 to 2 are accepted. Until the head
        // arrives the total is unknown and no seq is rejected here.
        if(message.totalChunks > 0 && seq >= message.totalChunks) {
            return null;
        }
        message.addChunk(seq, payload);
        // all chunks received: join the payload pieces in sequence order
        if(!message.isIncomplete()) {
            ChunkMessage target = message;
            if(target.getChunks() != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                for(int i=0; i< target.totalChunks; i++) {
                    byte[] chunk = target.chunks.get(i);
                    // The count can match the total while an index is missing. Example: chunks 0,
                    // 1 and 5 arrive before a head with total 3, so index 2 is absent. The whole
                    // set is then discarded.
                    if(chunk == null) {
                        IOUtils.closeQuietly(baos);
                        target.clearChunks();
                        chunkMessages.remove(bundleId);
                        return null;
                    }
                    try {
                        baos.write(chunk);
                    } catch (IOException e) {
                    }
                }
                // The joined bytes replace the head's payload, so bundleToRequest sees what looks
                // like one unsplit message bundle.
                target.bundle.putByteArray("payload", baos.toByteArray());
                target.clearChunks();
                IOUtils.closeQuietly(baos);
            }
            chunkMessages.remove(bundleId);
        }
        return message;
    }

    /**
     * Bundle信息 转换为请求或响应
     */
    public static ProtocolMessage bundleToRequest(Bundle bundle) {
        // The presence of url decides the kind. With it an HttpRequest2 is built; without it a
        // Response2 is built from the int under status, 0 if absent. Each header name maps to a
        // string list, and every value is added separately, so repeated headers survive.
        // applyBundle runs last, taking attributes from the same bundle.
        if (bundle == null) return null;
        if (!TextUtils.equals("type-msg-bundle", bundle.getString("type-ipc-msg", ""))) {
            return null;
        }

        ProtocolMessage protocolMessage = null;
        if (bundle.containsKey("url")) {
            protocolMessage = new HttpRequest2(bundle.getString("url"));
        } else {
            protocolMessage = new Response2(Integer.valueOf(bundle.getInt("status")));
        }

        Bundle headers = bundle.getBundle("headers");
        for (String key : headers.keySet()) {
            List<String> list = headers.getStringArrayList(key);
            if (list == null || list.isEmpty()) continue;
            for (String value : list) {
                protocolMessage.withHeader(key, value);
            }
        }

        byte[] payload = bundle.getByteArray("payload");
        if (payload != null) {
            protocolMessage.setBody(payload);
        }

        applyBundle(protocolMessage, bundle);
        return protocolMessage;
    }
    /**
     * Bundle信息 转换请求
     */
    public static HttpRequest2 toRequest(Bundle bundle) {
        // Null when the bundle is missing, is not a message bundle, or describes a response.
        ProtocolMessage msg = bundleToRequest(bundle);
        if(msg instanceof HttpRequest2) {
            return (HttpRequest2)msg;
        }
        return null;
    }

    /**
     * Bundle信息 转换响应
     */
    public static Response2 toResponse(Bundle bundle) {
        // Null when the bundle is missing, is not a message bundle, or carries a url.
        ProtocolMessage msg = bundleToRequest(bundle);
        if(msg instanceof Response2) {
            return (Response2)msg;
        }
        return null;
    }

    /**
     * Builds everything except the body: the type marker, then the url for an HttpRequest2 (from
     * its payload field) or the status code for any other message, cast to Response2, then headers
     * and attributes via fillBundle. splitToBundles reuses it, so the head chunk carries all the
     * metadata.
     */
    public static Bundle headerToBundle(ProtocolMessage message) {
        Bundle bundle = new Bundle();
        bundle.putString("type-ipc-msg", "type-msg-bundle");
        if (message instanceof HttpRequest2) {
            bundle.putString("url", ((HttpRequest2) message).payload);
        } else {
            bundle.putInt("status", ((Response2) message).getStatusCode().intValue());
        }
        Bundle headers = new Bundle();
        Map<String, List<String>> map = message.getHeaders();
        // Puts a generated mid into the map from getHeaders when none is present, so every bundle
        // built here carries a mid header.
        if (!map.containsKey("mid")) {
            map.put("mid", Arrays.asList(MessageResource.generateMid().toString()));
        }
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            if (entry == null) continue;
            // Each list is copied into an ArrayList because putStringArrayList takes that type.
            headers.putStringArrayList(entry.getKey(), new ArrayList<String>(entry.getValue()));
        }

        bundle.putBundle("headers", headers);
        fillBundle(bundle, message);

        return bundle;
    }


    /**
     * Puts the whole body into one bundle with no size check; only splitToBundles applies
     * Config.BUFFER_LIMIT.
     */
    public static Bundle messageToBundle(ProtocolMessage message) {
        Bundle bundle = headerToBundle(message);
        if(message.getBody() != null) {
            bundle.putByteArray("payload", message.getBody());
        }
        return bundle;
    }

    /**
     * Same rule as bundleToRequest: a url key marks a request. The type marker is not checked.
     */
    public static boolean isRequestBundle(Bundle bundle) {
        return bundle != null && bundle.containsKey("url");
    }

    public static Bundle toRequestBundle(HttpRequest2 req) {
        return messageToBundle(req);
    }

    public static Bundle toResponseBundle(Response2 resp) {
        return messageToBundle(resp);
    }

    public static List<Bundle> toRequestBundles(HttpRequest2 req) {
        return splitToBundles(req);
    }

    public static List<Bundle> toResponseBundles(Response2 resp) {
        return splitToBundles(resp);
    }

    /**
     * Bodies up to Config.BUFFER_LIMIT bytes go out as one bundle. Larger bodies share a random
     * bundle-id. The head, seq 0, carries headers, attributes, bundle-total and the first
     * BUFFER_LIMIT bytes. Later pieces carry only the marker, id, seq and their slice. Example
     * with a limit of 100 and a 250-byte body: the total is 250/100 + 1 = 3, with slices of bytes
     * 0 to 99, 100 to 199 and 200 to 249.
     */
    public static List<Bundle> splitToBundles(ProtocolMessage message) {
        List<Bundle> list = new ArrayList<Bundle>();
        byte[] content = message.getBody();
        if(content == null || content.length <= Config.BUFFER_LIMIT) {
            list.add(messageToBundle(message));
        } else {
            String bundleId = java.util.UUID.randomUUID().toString();
            Bundle head = headerToBundle(message);
            int l = content.length / Config.BUFFER_LIMIT;
            l++;
            byte[] temp = new byte[Config.BUFFER_LIMIT];
            System.arraycopy(content, 0, temp, 0, Config.BUFFER_LIMIT);
            head.putByteArray("payload", temp);
            head.putString("bundle-id", bundleId);
            head.putInt("bundle-seq", 0);
            head.putInt("bundle-total", l);
            list.add(head);
            for(int i=1; i<l; i++) {
                Bundle piece = new Bundle();
                piece.putString("type-ipc-msg", "type-msg-bundle");
                piece.putString("bundle-id", bundleId);
                piece.putInt("bundle-seq", i);
                int offset = Config.BUFFER_LIMIT * i;
                int size = Config.BUFFER_LIMIT;
                // Only the last piece can be shorter than the limit; its size is whatever remains
                // after offset.
                if(content.length - offset < Config.BUFFER_LIMIT) {
                    size = content.length - offset;
                }
                byte[] t = new byte[size];
                System.arraycopy(content, offset, t, 0, size);
                piece.putByteArray("payload", t);
                list.add(piece);
            }
        }
        return list;
    }

    /**
     * Reassembly state for one bundle-id. chunks maps seq to bytes, and receivedChunks counts
     * distinct seqs. totalChunks stays 0 until the head arrives. bundle holds the head, or the
     * lone bundle when nothing was split.
     */
    public static class ChunkMessage{
        public String bundleId;
        public int totalChunks;
        public int receivedChunks;
        public Bundle bundle;
        public Map<Integer, byte[]> chunks = null;

        /**
         * Called after joining or discarding, so getChunks returns null afterwards.
         */
        public void clearChunks() {
            if(chunks != null) {
                chunks.clear();
                chunks = null;
            }
        }

        public Map<Integer, byte[]> getChunks() {
            return chunks;
        }

        /**
         * Complete only when a positive total is known and the number of distinct seqs equals it.
         */
        public boolean isIncomplete() {
            return totalChunks <= 0 || totalChunks != receivedChunks;
        }

        /**
         * A repeated index replaces the earlier bytes without raising the count, so duplicate
         * deliveries cannot complete a set early.
         */
        public void addChunk(int index, byte[] chunk) {
            if(chunks == null) {
                chunks = new HashMap<Integer, byte[]>();
            }
            if(!chunks.containsKey(index)) {
                receivedChunks++;
            }
            chunks.put(index, chunk);
        }
    }
}
