/*
 * Keeps two media status messages, primary for type 1 (the value of TYPE_MIC) and secondary for
 * type 2 (TYPE_CAMERA), each with a status, source and version. Every method that reads or writes
 * them synchronizes on this object. setStatus records a local change that bumps the version, while
 * updateMessage and applyDto overwrite all three fields with the given values.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziMediaStatusDTO;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
public final class MoziMediaStatus {
    public static final int TYPE_MIC = 1;
    public static final int TYPE_CAMERA = 2;

    public static final int SOURCE_LOCAL = 1;
    public static final int SOURCE_REMOTE = 2;

    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_INACTIVE = 2;
    public static final int STATUS_MUTED = 3;
    public static final int STATUS_PAUSED = 4;

    /**
     * Mask 7 zeroes every field, so status starts at 0, which matches none of the STATUS_
     * constants.
     */
    @NonNull
    public MoziMediaStatusMessage primaryMessage = new MoziMediaStatusMessage(0, 0L, 0, 7, null);
    @NonNull
    public MoziMediaStatusMessage secondaryMessage = new MoziMediaStatusMessage(0, 0L, 0, 7, null);

    @NonNull
    public static final Companion COMPANION = new Companion(null);

    @NonNull
    public final MoziMediaStatusMessage getMessage(int type) {
        synchronized(this) {
            // Any type other than 1, including unknown values, returns the secondary message,
            // whereas the setters ignore unknown types.
            return type == 1 ? this.primaryMessage : this.secondaryMessage;
        }
    }

    /**
     * When bit 2 of mask is set, the status argument is dropped, so setStatus only bumps the
     * version and marks the source local, leaving the status value as it was.
     */
    public static void setStatusDefault(MoziMediaStatus mediaStatus, int type, Integer status, int mask, Object unused) {
        if ((mask & 2) != 0) {
            status = null;
        }

        mediaStatus.setStatus(type, status);
    }

    /**
     * Delegates to updateStatus, so each call raises that message's version by one and sets its
     * source to 1 (SOURCE_LOCAL); unknown types change nothing.
     */
    public final void setStatus(int type, @Nullable Integer status) {
        synchronized(this) {
            switch(type) {
                case 1:
                    this.primaryMessage.updateStatus(status);
                    break;
                case 2:
                    this.secondaryMessage.updateStatus(status);
            }

        }
    }

    /**
     * Copies status, source and version exactly as given; no version comparison is made here.
     */
    public final void updateMessage(int type, int status, int source, long version) {
        synchronized (this) {
            switch (type) {
                case 1:
                    this.primaryMessage.updateAll(status, source, version);
                    break;
                case 2:
                    this.secondaryMessage.updateAll(status, source, version);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns null only when dto is null. An unknown type still returns Unit.INSTANCE and
     * changes nothing.
     */
    @Nullable
    public final Unit applyDto(int type, @Nullable MoziMediaStatusDTO dto) {
        // The lock covers the whole conversion, so no other synchronized method sees a
        // half-written message.
        synchronized(this) {
            if (dto != null) {
                switch(type) {
                    case 1: {
                        MoziMediaStatusMessage message = this.primaryMessage;
                        Number status = dto.status;
                        // Calling getClass on a null field throws NullPointerException, so a dto
                        // with a null status, source or version fails before the message is
                        // changed.
                        status.getClass();
                        int statusValue = status.intValue();
                        Number source = dto.source;
                        source.getClass();
                        int sourceValue = source.intValue();
                        Number version = dto.version;
                        version.getClass();
                        message.updateAll(statusValue, sourceValue, version.longValue());
                        break;
                    }
                    case 2: {
                        MoziMediaStatusMessage message = this.secondaryMessage;
                        Number status = dto.status;
                        status.getClass();
                        int statusValue = status.intValue();
                        Number source = dto.source;
                        source.getClass();
                        int sourceValue = source.intValue();
                        Number version = dto.version;
                        version.getClass();
                        message.updateAll(statusValue, sourceValue, version.longValue());
                    }
                }

                return Unit.INSTANCE;
            } else {
                return null;
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
