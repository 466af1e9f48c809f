package com.dingtalk.nest.unified_app_service;

/**
 * A value the nest engine's bindings pass to and from the native engine; the Java code names no
 * constants of it.
 */
public enum RenderEventType {
}
