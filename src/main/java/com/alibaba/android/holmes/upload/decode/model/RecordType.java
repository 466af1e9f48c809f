package com.alibaba.android.holmes.upload.decode.model;

/**
 * The kind of a decoded holmes record: a log line (HolmesLog) or a trace event (HolmesTrace).
 */
public enum RecordType {
    LOG,
    TRACE
}
