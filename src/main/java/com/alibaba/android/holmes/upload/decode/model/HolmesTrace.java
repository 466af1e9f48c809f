/*
 * A trace event record that, after the shared header, reads a trace id, a name, an event, an event
 * type and a counted list of key-value arguments. The arguments go into a map, which toMap
 * flattens with an args_ prefix and toString prints as bracketed pairs.
 */
package com.alibaba.android.holmes.upload.decode.model;

import java.util.HashMap;
import java.util.Map;

import android.annotation.NonNull;
import unnamed.RecordReader;

public class HolmesTrace extends BaseRecord {
    public Map<String, Object> args;
    public String traceId;
    public String name;
    public int event;
    public int eventType;

    /**
     * The map is created here so readFields can add to it; reading twice into the same object
     * keeps the earlier arguments.
     */
    public HolmesTrace() {
        this.args = new HashMap<>();
    }

    @Override
    public void readFields(RecordReader in) {
        super.readFields(in);

        this.traceId = in.readString();
        this.name = in.readString();
        this.event = in.readInt();
        this.eventType = in.readInt();

        // The argument count comes before the pairs: a count of zero or less reads none, and a
        // repeated key keeps the later value.
        int aLen = in.readInt();
        for (int i = 0; i < aLen; i++) {
            HolmesKeyValuePair keyValuePair = in.readKeyValuePair();
            args.put(keyValuePair.key, keyValuePair.value);
        }
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> data = super.toMap();
        data.put("trace_id", traceId);
        data.put("name", name);
        data.put("event", event);
        data.put("event_type", eventType);
        // Each argument key gets an args_ prefix, so argument "x" becomes "args_x" and cannot
        // overwrite header keys such as "name".
        for (Map.Entry<String, Object> entry : args.entrySet()) {
            data.put("args_" + entry.getKey(), entry.getValue());
        }
        return data;
    }

    @Override
    public RecordType getRecordType() {
        return RecordType.TRACE;
    }

    /**
     * Appends the header tags, then [ID:traceId]<event>{name} and one [key=value] for each
     * argument in the map's iteration order; eventType is not printed. For example, event 2, name
     * "load" and args {k=v} end with "<2>{load}[k=v]".
     */
    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(formatTimestamp());
        sb.append(levelTag());
        sb.append("[P:");
        sb.append(pid);
        sb.append("]");
        sb.append("[T:");
        sb.append(tid);
        sb.append("]");
        sb.append(moduleCategoryTag());
        sb.append("[ID:");
        sb.append(traceId);
        sb.append("]");
        sb.append("<");
        sb.append(event);
        sb.append(">");
        sb.append("{");
        sb.append(name);
        sb.append("}");
        if (args != null && !args.isEmpty()) {
            for (Map.Entry<String, Object> entry : args.entrySet()) {
                sb.append("[");
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
                sb.append("]");
            }
        }
        sb.append("\n");
        return sb.toString();
    }
}
