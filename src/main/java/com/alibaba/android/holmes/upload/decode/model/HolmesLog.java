/*
 * A plain log record that reads a source file, method, line number and message after the shared
 * header. It exposes these fields as a map with snake_case keys or as a single formatted text
 * line.
 */
package com.alibaba.android.holmes.upload.decode.model;

import java.util.Map;

import android.annotation.NonNull;
import unnamed.RecordReader;

public class HolmesLog extends BaseRecord {
    public String codeFile;
    public String method;
    public int lineNumber;
    public String message;

    /**
     * Runs after super.readFields, since these four fields follow the header in the stream.
     */
    @Override
    public void readFields(RecordReader in) {
        super.readFields(in);

        this.codeFile = in.readString();
        this.method = in.readString();
        this.lineNumber = in.readInt();
        this.message = in.readString();
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> data = super.toMap();
        data.put("code_file", codeFile);
        data.put("method", method);
        data.put("line_number", lineNumber);
        data.put("message", message);
        return data;
    }

    @Override
    public RecordType getRecordType() {
        return RecordType.LOG;
    }

    /**
     * Produces the timestamp, the level tag, [P:pid][T:tid], the module and category tags, then a
     * space and the trimmed message; codeFile, method and lineNumber are not printed, and a null
     * message throws here.
     */
    @NonNull
    @Override
    public String toString() {
        return formatTimestamp() +
            levelTag() +
            "[P:" + pid + "]" +
            "[T:" + tid + "]" +
            moduleCategoryTag() +
            " " +
            message.trim() +
            "\n";
    }
}
