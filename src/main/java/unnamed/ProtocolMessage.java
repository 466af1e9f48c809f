/*
 * Message carrying a typed payload, a multi-valued string header map, an optional byte body and a
 * result handler, on top of an attribute map. Headers live in a ConcurrentHashMap of
 * CopyOnWriteArrayList values, and single-value reads return the first entry. The message id and
 * transaction id are parsed lazily from the "mid" and "trans-id" headers on first access and then
 * cached. The setters replace the cached value, and setting it to null makes the next getter parse
 * the header again.
 */
package unnamed;

import android.text.TextUtils;

import com.selrovel.protocol.attribute.DefaultAttributeMap;
import com.selrovel.protocol.core.Constants;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProtocolMessage<T, R> extends DefaultAttributeMap implements Constants {
    public T payload;
    public Map<String, List<String>> headers;
    public MessageResource messageId;
    public MessageResource transId;
    public ValueCallback3<R> handler;
    public byte[] body;

    public ProtocolMessage(T payload) {
        this(payload, null);
    }

    @SuppressWarnings("unchecked")
    public ProtocolMessage(T payload, MessageResource messageId) {
        this.payload = payload;
        this.headers = new ConcurrentHashMap();
        this.messageId = messageId;
    }

    public synchronized MessageResource getMessageId() {
        // The header is split on spaces into an id and a number, e.g. "abc 3" gives id "abc" and
        // 3. A value with no second token, or a non-numeric one, stays unparsed and null is
        // returned.
        if (this.messageId == null) {
            String midStr = this.getHeader("mid");
            if (midStr != null) {
                String[] split = midStr.split(" ");
                if (split.length >= 2) {
                    try {
                        this.messageId = new MessageResource(split[0], Integer.valueOf(split[1]));
                    } catch (NumberFormatException e) {
                        // Left unparsed.
                    }
                }
            }
        }

        return this.messageId;
    }

    public synchronized MessageResource getTransId() {
        if (this.transId == null) {
            String transIdStr = this.getHeader("trans-id");
            if (transIdStr != null) {
                String[] split = transIdStr.split(" ");
                // A trans-id with fewer than two tokens stays unparsed and null is returned.
                if (split.length >= 2) {
                    // Unlike getMessageId, a non-numeric second token here throws
                    // NumberFormatException out of this getter.
                    this.transId = new MessageResource(split[0], Integer.valueOf(split[1]));
                }
            }
        }

        return this.transId;
    }

    public synchronized void setTransId(MessageResource transId) {
        this.transId = transId;
    }

    public ValueCallback3<R> getHandler() {
        return this.handler;
    }

    public void setHandler(ValueCallback3<R> handler) {
        this.handler = handler;
    }

    public T getPayload() {
        return this.payload;
    }

    public void setPayload(T msg) {
        this.payload = msg;
    }

    /**
     * Same as addHeader.
     */
    public ProtocolMessage withHeader(String key, String value) {
        return this.addHeader(key, value);
    }

    public ProtocolMessage addHeader(String key, String value) {
        // Pairs with a null or empty key or value are dropped; otherwise the value is appended, so
        // repeated calls keep duplicates, e.g. adding "a" twice gives ["a", "a"].
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            List<String> values = this.headers.get(key);
            if (values == null) {
                values = new CopyOnWriteArrayList();
                this.headers.put(key, values);
            }

            ((List)values).add(value);
        }

        return this;
    }

    public ProtocolMessage setHeader(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return this;
        } else {
            // Replaces every existing value with a single one; unlike addHeader, the value itself
            // is not checked, so a null or empty value is stored.
            List<String> values = new CopyOnWriteArrayList();
            values.add(value);
            this.headers.put(key, values);
            return this;
        }
    }

    public ProtocolMessage removeHeader(String key) {
        // Empty keys are ignored; otherwise every value for the key is removed.
        if (!TextUtils.isEmpty(key) && this.headers != null) {
            this.headers.remove(key);
        }

        return this;
    }

    public boolean hasHeader(String key) {
        return TextUtils.isEmpty(key) ? false : this.headers.containsKey(key);
    }

    public String getHeader(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            List<String> values = this.headers.get(key);
            // Returns only the first value, or null for an empty key, an absent key or an empty
            // list.
            return values != null && !values.isEmpty() ? values.get(0) : null;
        }
    }

    public List<String> getHeaderValues(String key) {
        if (TextUtils.isEmpty(key)) {
            return Collections.emptyList();
        } else {
            List<String> values = this.headers.get(key);
            // Returns the live stored list, not a copy; an absent key gives an immutable empty
            // list.
            return values == null ? Collections.emptyList() : values;
        }
    }

    public void setHeaders(Map<String, List<String>> headers) {
        // Copies the entries into a new ConcurrentHashMap, which throws NullPointerException on a
        // null key or value; the value lists themselves are shared, not copied.
        ConcurrentHashMap<String, List<String>> h = new ConcurrentHashMap();
        h.putAll(headers);
        this.headers = h;
    }

    public Map<String, List<String>> getHeaders() {
        // Returns the live map, not a copy.
        return this.headers;
    }

    public synchronized void setMessageId(MessageResource messageId) {
        this.messageId = messageId;
    }

    public String getMessageIdString() {
        // Calling getMessageId here may trigger the lazy parse of the mid header.
        return this.getMessageId() == null ? null : this.getMessageId().toString();
    }

    public String getTransIdString() {
        return this.getTransId() == null ? null : this.getTransId().toString();
    }

    public void setBody(byte[] buf) {
        this.body = buf;
    }

    public byte[] getBody() {
        return this.body;
    }

    public String dump() {
        StringBuilder sb = new StringBuilder();
        // Output is the payload line followed by one key:value line per header value, in the map's
        // iteration order.
        sb.append(this.payload).append("\n");
        Iterator entryIterator = this.headers.entrySet().iterator();

        while(entryIterator.hasNext()) {
            Entry<String, List<String>> next = (Entry)entryIterator.next();
            Iterator valueIterator = ((List)next.getValue()).iterator();

            while(valueIterator.hasNext()) {
                String str = (String)valueIterator.next();
               StringBuilderHelper2.appendAll(sb, next.getKey(), ":", str, "\n");
            }
        }

        return sb.toString();
    }
}
