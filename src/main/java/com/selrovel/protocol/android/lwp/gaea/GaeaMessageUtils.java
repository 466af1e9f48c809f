/*
 * Converts messages in both directions between the local protocol types (HttpRequest2, Response2,
 * MessageResource) and the Gaea JNI types (GaeaRequest, GaeaResponse, GaeaMessageId). An outgoing
 * request goes through toGaeaRequest, which copies the start line, id, timeout, headers and body,
 * then calls buildAttributes. buildAttributes collects one typed AttributeValue per AttributeKey
 * from the create*Value helpers, each of which reads a per-message attribute or falls back to a
 * default. Incoming Gaea requests and responses are rebuilt by toLwpRequest and toLwpResponse.
 * Every method is static and no state is kept between calls.
 */
package com.selrovel.protocol.android.lwp.gaea;

import android.text.TextUtils;

import com.dingtalk.gaea.jni.AttributeKey;
import com.dingtalk.gaea.jni.AttributeValue;
import com.dingtalk.gaea.jni.AttributeValueType;
import com.dingtalk.gaea.jni.GaeaMessageId;
import com.dingtalk.gaea.jni.GaeaRequest;
import com.dingtalk.gaea.jni.GaeaResponse;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.core.UriCache;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.util.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AttributeKeys;
import unnamed.HttpRequest2;
import unnamed.MessageResource;
import unnamed.ProtocolMessage;
import unnamed.Slot;

public class GaeaMessageUtils {

    /**
     * Joins the two id parts with one space, so first 5 and second 9 give "5 9"; a null id gives
     * the empty string rather than null.
     */
    public static String formatMessageId(GaeaMessageId messageId) {
        if (messageId == null) {
            return "";
        }

        return messageId.first + " " + messageId.second;
    }

    public static GaeaMessageId toGaeaMessageId(MessageResource messageResource) {
        if (messageResource == null) {
            return null;
        }

        return new GaeaMessageId(messageResource.getFirst(), messageResource.getSecond());
    }

    /**
     * Only an HttpRequest2 is converted; any other ProtocolMessage kind makes this return null.
     */
    public static GaeaRequest toGaeaRequest(ProtocolMessage input) {
        if (input instanceof HttpRequest2) {
            GaeaRequest request = new GaeaRequest();
            final HttpRequest2 r = (HttpRequest2) input;
            request.startLine = r.payload;

            // A missing id is created and stored on the input itself before it is copied, so the
            // caller's message and the Gaea request end up carrying the same id.
            if (input.getMessageId() == null) {
                input.setMessageId(MessageResource.createDefault());
            }
            MessageResource messageResource = input.getMessageId();
            request.messageId = new GaeaMessageId(messageResource.getFirst(),
                    messageResource.getSecond());

            request.timeout = r.timeoutMillis;
            if (input.headers != null) {
                // zipped becomes true only when the "zip" header equals exactly "true"; any other
                // value leaves the field at its default.
                if("true".equals(input.getHeader("zip"))){
                    request.zipped = true;
                }

                // Each value list is copied into a new ArrayList, so later edits to the input's
                // headers do not reach the request; headers with a null or empty name are dropped.
                Map<String, List<String>> map = input.headers;
                request.headers = new HashMap<>();
                Set<Map.Entry<String, List<String>>> entries = map.entrySet();
                for (Map.Entry<String, List<String>> entry : entries) {
                    String name = entry.getKey();
                    if (TextUtils.isEmpty(name)) continue;

                    List<String> values = entry.getValue();
                    request.headers.put(name, new ArrayList<String>(values));
                }
            }
            request.attributes = buildAttributes(input);

            request.payload = input.body;
            return request;
        }

        return null;
    }

    /**
     * Returns null when the input or its message id is missing, because the Gaea response needs
     * both id parts.
     */
    public static GaeaResponse toGaeaResponse(Response2 input) {
        if (input == null) {
            return null;
        }

        MessageResource messageResource = input.getMessageId();
        if (messageResource == null) {
            return null;
        }
        GaeaResponse response = new GaeaResponse();
        // The numeric code is sent as a decimal string, so 200 becomes "200"; toLwpResponse parses
        // it back.
        response.status = String.valueOf(input.getStatus().code);
        response.messageId = new GaeaMessageId(
                messageResource.getFirst(), messageResource.getSecond());

        // headers stays unset when the input has none or an empty map; null entries are skipped
        // and each value list is copied.
        if (input.getHeaders() != null && !input.getHeaders().isEmpty()) {
            response.headers = new HashMap<>(input.getHeaders().size());
            for (Map.Entry<String, List<String>> entry : input.getHeaders().entrySet()) {
                if (entry == null) {
                    continue;
                }

                String name = entry.getKey();
                List<String> values = entry.getValue();
                response.headers.put(name, new ArrayList<String>(values));
            }
        }

        if (input.getBody() != null) {
            response.payload = input.getBody();
        }

        return response;
    }

    /**
     * The flag is always a BOOL, and it is true only for an HttpRequest2 that isBackupRequest
     * accepts.
     */
    public static AttributeValue createBackupReqValue(ProtocolMessage input) {
        AttributeValue value = new AttributeValue();
        value.type = AttributeValueType.BOOL_TYPE;
        if (input instanceof HttpRequest2 && isBackupRequest((HttpRequest2) input)) {
            value.valueBool = true;
        } else {
            value.valueBool = false;
        }

        return value;
    }

    /**
     * Passes the APP_STATE attribute through as a string; a missing attribute or a null slot value
     * both become "".
     */
    public static AttributeValue createBgValue(ProtocolMessage input) {
        AttributeValue value = new AttributeValue();
        value.type = AttributeValueType.STRING_TYPE;

        if (input.hasAttribute(AttributeKeys.APP_STATE)) {
            Slot<String> slot = input.getAttribute(AttributeKeys.APP_STATE);
            value.valueString = slot.get() != null ? slot.get() : "";
        } else {
            value.valueString = "";
        }

        return value;
    }

    public static AttributeValue createBizNameValue(ProtocolMessage message) {
        AttributeValue value = new AttributeValue();
        value.type = AttributeValueType.STRING_TYPE;

        if (message.hasAttribute(AttributeKeys.BIZ_NAME)) {
            Slot<String> slot = message.getAttribute(AttributeKeys.BIZ_NAME);
            value.valueString = slot.get() != null ? slot.get() : "";
        } else {
            value.valueString = "";
        }

        return value;
    }

    /**
     * Reads LONG_RT; an unset attribute or a null slot value gives false.
     */
    public static AttributeValue createLongRtValue(ProtocolMessage message) {
        AttributeValue value = new AttributeValue();
        value.type = AttributeValueType.BOOL_TYPE;

        if (message.hasAttribute(AttributeKeys.LONG_RT)) {
            Slot<Boolean> slot = message.getAttribute(AttributeKeys.LONG_RT);
            value.valueBool = slot.get() != null ? slot.get() : false;
        } else {
            value.valueBool = false;
        }

        return value;
    }

    /**
     * Fills all ten keys, each with a defined value, so the map never lacks a key; request-based
     * defaults apply only to NO_AUTH and NO_ACK.
     */
    public static HashMap<AttributeKey, AttributeValue> buildAttributes(ProtocolMessage message) {
        HashMap<AttributeKey, AttributeValue> values = new HashMap<>();

        values.put(AttributeKey.ATTR_RETRY, createRetryValue(message));
        values.put(AttributeKey.ATTR_NO_AUTH, createNoAuthValue(message));
        values.put(AttributeKey.ATTR_BACKUP_REQ, createBackupReqValue(message));
        values.put(AttributeKey.ATTR_ABANDON_NET_FAIL, createAbandonNetFailValue(message));
        values.put(AttributeKey.ATTR_ZIP, createZipValue(message));
        values.put(AttributeKey.ATTR_SKIP_ZIP, createSkipZipValue(message));
        values.put(AttributeKey.ATTR_BIZ_NAME, createBizNameValue(message));
        values.put(AttributeKey.ATTR_BG, createBgValue(message));
        values.put(AttributeKey.ATTR_NO_ACK, createNoAckValue(message));
        values.put(AttributeKey.ATTR_LONG_RT, createLongRtValue(message));

        return values;
    }

    /**
     * An explicit ABANDON_NET_FAIL attribute wins; otherwise the flag is false.
     */
    public static AttributeValue createAbandonNetFailValue(ProtocolMessage message) {
        AttributeValue value = new AttributeValue();
        value.type = AttributeValueType.BOOL_TYPE;

        if (message.hasAttribute(AttributeKeys.ABANDON_NET_FAIL)) {
            Slot<Boolean> slot = message.getAttribute(AttributeKeys.ABANDON_NET_FAIL);
            value.valueBool = slot.get() != null ? slot.get() : false;
        } else {
            value.valueBool = false;
        }

        return value;
    }

    /**
     * An explicit NO_ACK attribute wins. Without it, a Response2 gets false and a request gets
     * true only when UriCache.hasNameCode reports its uri.
     */
    public static AttributeValue createNoAckValue(ProtocolMessage input) {
        AttributeValue value = new AttributeValue();
        value.type = AttributeValueType.BOOL_TYPE;

        if (input.hasAttribute(AttributeKeys.NO_ACK)) {
            Slot<Boolean> slot = input.getAttribute(AttributeKeys.NO_ACK);
            value.valueBool = slot.get() != null ? slot.get() : false;
        } else {
            boolean noAck = !(input instanceof Response2)
                    && UriCache.hasNameCode(((HttpRequest2) input).payload);
            value.valueBool = noAck;
        }

        return value;
    }
    /**
     * An explicit NO_AUTH attribute wins. Without it, a Response2 is always true and a request is
     * true only for a whitelisted uri; for example, a request to a non-listed uri gives false ||
     * false, which is false.
     */
    public static AttributeValue createNoAuthValue(ProtocolMessage input) {
        AttributeValue value = new AttributeValue();
        value.type = AttributeValueType.BOOL_TYPE;

        if (input.hasAttribute(AttributeKeys.NO_AUTH)) {
            Slot<Boolean> slot = input.getAttribute(AttributeKeys.NO_AUTH);
            value.valueBool = slot.get() != null ? slot.get() : false;
        } else {
            boolean whiteList = !(input instanceof Response2)
                    && UriCache.isWhitelisted(((HttpRequest2) input).payload);
            value.valueBool = (input instanceof Response2) || whiteList;
        }

        return value;
    }

    /**
     * An unset RETRY attribute, or a null slot value, means no retry.
     */
    public static AttributeValue createRetryValue(ProtocolMessage input) {
        AttributeValue value = new AttributeValue();
        value.type = AttributeValueType.BOOL_TYPE;

        if (input.hasAttribute(AttributeKeys.RETRY)) {
            Slot<Boolean> slot = input.getAttribute(AttributeKeys.RETRY);
            value.valueBool = slot.get() != null ? slot.get() : false;
        } else {
            value.valueBool = false;
        }

        return value;
    }

    /**
     * The skip-zip flag mirrors COMPRESS_DISABLED and is set apart from the ZIP_ALLOWED flag, so
     * both can be sent as true at once.
     */
    public static AttributeValue createSkipZipValue(ProtocolMessage input) {
        AttributeValue value = new AttributeValue();
        value.type = AttributeValueType.BOOL_TYPE;

        if (input.hasAttribute(AttributeKeys.COMPRESS_DISABLED)) {
            Slot<Boolean> slot = input.getAttribute(AttributeKeys.COMPRESS_DISABLED);
            value.valueBool = slot.get() != null ? slot.get() : false;
        } else {
            value.valueBool = false;
        }

        return value;
    }

    /**
     * This flag comes from the ZIP_ALLOWED attribute and does not depend on the "zip" header that
     * sets GaeaRequest.zipped.
     */
    public static AttributeValue createZipValue(ProtocolMessage input) {
        AttributeValue value = new AttributeValue();
        value.type = AttributeValueType.BOOL_TYPE;

        if (input.hasAttribute(AttributeKeys.ZIP_ALLOWED)) {
            Slot<Boolean> slot = input.getAttribute(AttributeKeys.ZIP_ALLOWED);
            value.valueBool = slot.get() != null ? slot.get() : false;
        } else {
            value.valueBool = false;
        }

        return value;
    }

    /**
     * All three must hold: the global V2 switch is on, the request's NEED_BACKUP attribute is
     * true (unset counts as false), and the uri is on the backup server list.
     */
    public static boolean isBackupRequest(HttpRequest2 request) {
        if (request == null) {
            return false;
        }
        String uri = request.payload;
        // The switch and attribute checks run first, so the backup server list is consulted only
        // when both already pass.
        if (!LWPSwitch.isBackupRequestV2()
                || !request.getBooleanOrDefault(AttributeKeys.NEED_BACKUP, false)) {
            return false;
        }
        return LWPSwitch.isBackupSvrListed(uri);
    }

    /**
     * Rebuilds an HttpRequest2 from a Gaea request, using the Gaea id for the new MessageResource;
     * null input gives null.
     */
    public static HttpRequest2 toLwpRequest(GaeaRequest input) {
        if (input == null) {
            return null;
        } else {
            MessageResource messageResource = new MessageResource(
                    input.messageId.first, input.messageId.second);
            HttpRequest2 request = HttpRequest2.create(input.startLine, messageResource);
            HashMap<String, ArrayList<String>> headers = input.headers;
            if (headers != null) {
                Set<Map.Entry<String, ArrayList<String>>> entries = headers.entrySet();
                for (Map.Entry<String, ArrayList<String>> entry : entries) {
                    String name = entry.getKey();
                    List<String> values = entry.getValue();

                    // Entries with an empty name or a null or empty value list are skipped; each
                    // value is added on its own, so a multi-valued header keeps its values in
                    // order.
                    if (TextUtils.isEmpty(name)) continue;
                    if (values == null || values.isEmpty()) continue;

                    for (String value : values) {
                        request.addHeader(name, value);
                    }
                }
            }

            // When no usable "mid" header arrived, one is added from the MessageResource string
            // form, so the rebuilt request always carries an id header.
            if(TextUtils.isEmpty(request.getHeader("mid"))){
                request.addHeader("mid",messageResource.toString());
            }

            request.timeoutMillis = input.timeout;
            request.body = input.payload;

            // The sizes are recorded only after the headers and body are final, so they match the
            // request's content; a null body counts as 0 bytes.
            request.getAttribute(AttributeKeys.HEADER_SIZE).set(AndroidUtils.getHeaderSize(request.headers));
            final int bodyLen = request.body != null ? request.body.length : 0;
            request.getAttribute(AttributeKeys.BODY_SIZE).set(bodyLen);

            return request;
        }
    }

    public static Response2 toLwpResponse(GaeaResponse input) {
        if (input == null) {
            return null;
        }

        // An unparseable status such as "" or "OK" leaves status at 0 and prints the stack trace
        // instead of failing the conversion.
        int status = 0;
        try {
            status = Integer.parseInt(input.status);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Response2 response = new Response2(status);
        response.setMessageId(new MessageResource(input.messageId.first, input.messageId.second));

        HashMap<String, ArrayList<String>> headers = input.headers;
        if (headers != null) {
            Set<Map.Entry<String, ArrayList<String>>> entries = headers.entrySet();
            for (Map.Entry<String, ArrayList<String>> entry : entries) {
                String name = entry.getKey();
                List<String> values = entry.getValue();
                for (String value : values) {
                    response.addHeader(name, value);
                }
            }
        }

        // The payload array is assigned as it is, so the response and the Gaea object share it.
        response.body = input.payload;

        // The LOCAL_RESPONSE attribute is set only when true; otherwise it stays unset.
        if (input.fromLocal) {
            response.getAttribute(AttributeKeys.LOCAL_RESPONSE).set(true);
        }

        return response;
    }
}
