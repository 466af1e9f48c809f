package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.ScheduleSidebarPresentation;

/**
 * Encodes ScheduleSidebarPresentation as badge, optional unread count and the one-byte
 * completeness flag, in that order with nothing between them. OptionalItemConverter wraps it
 * for the nullable sidebar of a directory item.
 */
public final class ScheduleSidebarPresentationConverter implements FfiConverterRustBuffer<ScheduleSidebarPresentation> {
    @NonNull
    public static final ScheduleSidebarPresentationConverter INSTANCE = new ScheduleSidebarPresentationConverter();

    private ScheduleSidebarPresentationConverter() {
    }

    @Override
    public ScheduleSidebarPresentation read(@NonNull ByteBuffer buf) {
        return new ScheduleSidebarPresentation(ScheduleSidebarBadgeConverter.INSTANCE.read(buf),
                FfiConverterOptionalULong.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public long allocationSize(@NonNull ScheduleSidebarPresentation value) {
        return ScheduleSidebarBadgeConverter.INSTANCE.allocationSize(value.badge)
                + FfiConverterOptionalULong.INSTANCE.allocationSize(value.unreadCount) + 1L;
    }

    @Override
    public void write(@NonNull ScheduleSidebarPresentation value, @NonNull ByteBuffer buf) {
        ScheduleSidebarBadgeConverter.INSTANCE.write(value.badge, buf);
        FfiConverterOptionalULong.INSTANCE.write(value.unreadCount, buf);
        buf.put((byte) (value.unreadComplete ? 1 : 0));
    }
}
