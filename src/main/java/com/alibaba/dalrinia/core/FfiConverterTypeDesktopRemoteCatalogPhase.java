/*
 * Encodes a RemoteSessionState as a 4-byte tag, followed by the DesktopRemoteFailure for Failed
 * only. read, allocationSize and write each branch on the variant. The Object overloads cast the
 * value and delegate to the typed ones.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;

/**
 * Converts the phase of a desktop catalog read (RemoteSessionState) as a 4-byte tag, in the order
 * RemoteSessionState declares its variants: 1 Active, 2 Failed (followed by its
 * DesktopRemoteFailure), 3 Idle, 4 Running, 5 Stopped. SessionConfigConverter reads a catalog's
 * initial, refresh and append phases with it.
 */
public final class FfiConverterTypeDesktopRemoteCatalogPhase implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeDesktopRemoteCatalogPhase INSTANCE = new FfiConverterTypeDesktopRemoteCatalogPhase();

    private FfiConverterTypeDesktopRemoteCatalogPhase() {
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((RemoteSessionState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((RemoteSessionState) value, buf);
    }

    public long allocationSize(@NonNull RemoteSessionState value) {
        // Only Failed carries data, so only it adds the failure's encoded size to the 4-byte tag.
        // Every other variant is the tag alone.
        if (value instanceof RemoteSessionState.Failed) {
            return 4L + FfiConverterTypeDesktopRemoteFailure.INSTANCE.allocationSize(((RemoteSessionState.Failed) value).failure);
        }
        return 4L;
    }

    @Override
    @NonNull
    public RemoteSessionState read(@NonNull ByteBuffer buf) {
        switch (buf.getInt()) {
            case 1:
                return RemoteSessionState.Active.INSTANCE;
            case 2:
                // The failure is read straight after the tag, from the buffer position where write
                // puts it.
                return new RemoteSessionState.Failed(FfiConverterTypeDesktopRemoteFailure.INSTANCE.read(buf));
            case 3:
                return RemoteSessionState.Idle.INSTANCE;
            case 4:
                return RemoteSessionState.Running.INSTANCE;
            case 5:
                return RemoteSessionState.Stopped.INSTANCE;
            default:
                // Any tag outside 1 to 5 reaches this branch.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    public void write(@NonNull RemoteSessionState value, @NonNull ByteBuffer buf) {
        if (value instanceof RemoteSessionState.Active) {
            buf.putInt(1);
        } else if (value instanceof RemoteSessionState.Failed) {
            buf.putInt(2);
            FfiConverterTypeDesktopRemoteFailure.INSTANCE.write(((RemoteSessionState.Failed) value).failure, buf);
        } else if (value instanceof RemoteSessionState.Idle) {
            buf.putInt(3);
        } else if (value instanceof RemoteSessionState.Running) {
            buf.putInt(4);
        } else {
            buf.putInt(5);
        }
    }
}
