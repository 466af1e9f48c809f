package com.dingtalk.nest.image_process;

/**
 * A record the nest engine's bindings hand to the native engine; the Java code only passes it
 * on, so it declares no fields.
 */
public final class NestGIFCompressParams {
}
