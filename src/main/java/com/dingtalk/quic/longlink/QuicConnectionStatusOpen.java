package com.dingtalk.quic.longlink;

/**
 * A value the QUIC long-link bindings pass to and from the native link; the Java code names no
 * constants of it.
 */
public enum QuicConnectionStatusOpen {
}
