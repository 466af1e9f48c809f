/*
 * Converts the ConnectorsState variants to and from a tagged binary form. write puts a 4-byte tag
 * from 1 to 10, and for Failure, InstallFailed and EnableFailed it follows the tag with the
 * failure written by ConnectorsFailureKindConverter. read switches on the same tag, reads that
 * payload back for those three tags, and returns the shared INSTANCE objects for the other seven.
 * sizeOf gives the bytes counted for each variant, and allocationSize reports that figure. All
 * three methods must keep the same tag for each variant.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeConnectorsNoticeKind\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ConnectorsNoticeKindConverter implements FfiConverter {
    @NonNull
    public static final ConnectorsNoticeKindConverter INSTANCE = new ConnectorsNoticeKindConverter(0);

    public ConnectorsNoticeKindConverter() {
    }

    @Override
    public ConnectorsState lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ConnectorsState) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size varies by variant, so it comes from sizeOf rather than a constant.
        return sizeOf((ConnectorsState) obj);
    }

    @Override
    public ConnectorsState liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ConnectorsState liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull ConnectorsState connectorsState) {
        connectorsState.getClass();
        // Variants that carry a failure count 8 bytes: the 4-byte tag plus 4 counted for the
        // failure. All the other checked variants are tag-only and count 4.
        if (connectorsState instanceof ConnectorsState.Failure) {
            ConnectorsState.Failure failure = (ConnectorsState.Failure) connectorsState;
            ConnectorsFailureKindConverter.INSTANCE.size(failure.failure);
            return 8;
        } else if (connectorsState instanceof ConnectorsState.Installing) {
            return 4;
        } else {
            if (connectorsState instanceof ConnectorsState.Idle) {
                return 4;
            }
            if (connectorsState instanceof ConnectorsState.Stopped) {
                return 4;
            }
            if (connectorsState instanceof ConnectorsState.Starting) {
                return 4;
            }
            if (connectorsState instanceof ConnectorsState.Ready) {
                return 4;
            }
            if (connectorsState instanceof ConnectorsState.Enabling) {
                return 4;
            }
            if (connectorsState instanceof ConnectorsState.InstallFailed) {
                ConnectorsState.InstallFailed installFailed = (ConnectorsState.InstallFailed) connectorsState;
                ConnectorsFailureKindConverter.INSTANCE.size(installFailed.failure);
                return 8;
            } else if (connectorsState instanceof ConnectorsState.Connected) {
                return 4;
            } else {
                if (connectorsState instanceof ConnectorsState.EnableFailed) {
                    ConnectorsState.EnableFailed enableFailed = (ConnectorsState.EnableFailed) connectorsState;
                    ConnectorsFailureKindConverter.INSTANCE.size(enableFailed.failure);
                    return 8;
                }
                // Any ConnectorsState outside the ten variants checked above ends here.
                Unreachable.reached();
                return 0;
            }
        }
    }

    @NonNull
    public ConnectorsState liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ConnectorsState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ConnectorsState liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (ConnectorsState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ConnectorsState connectorsState) {
        return lowerToRustBuffer((Object) connectorsState);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull ConnectorsState connectorsState) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, connectorsState);
    }

    @Override
    @NonNull
    public ConnectorsState read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The tag is read before any payload, so tags 1, 8 and 10 go on to read the failure from
        // the bytes that follow.
        switch (byteBuffer.getInt()) {
            case 1:
                // Example: tag 1 followed by a failure's bytes builds a new Failure around it,
                // while tag 2 returns the shared Installing.INSTANCE and reads nothing further.
                return new ConnectorsState.Failure(ConnectorsFailureKindConverter.INSTANCE.read(byteBuffer));
            case 2:
                // Payload-free variants are singletons, so the same INSTANCE comes back on every
                // read and no object is allocated.
                return ConnectorsState.Installing.INSTANCE;
            case 3:
                return ConnectorsState.Idle.INSTANCE;
            case 4:
                return ConnectorsState.Stopped.INSTANCE;
            case 5:
                return ConnectorsState.Starting.INSTANCE;
            case 6:
                return ConnectorsState.Ready.INSTANCE;
            case 7:
                return ConnectorsState.Enabling.INSTANCE;
            case 8:
                // InstallFailed (tag 8) and EnableFailed (tag 10) use the same payload format as
                // Failure, so all three decode through ConnectorsFailureKindConverter.read.
                return new ConnectorsState.InstallFailed(ConnectorsFailureKindConverter.INSTANCE.read(byteBuffer));
            case 9:
                return ConnectorsState.Connected.INSTANCE;
            case 10:
                return new ConnectorsState.EnableFailed(ConnectorsFailureKindConverter.INSTANCE.read(byteBuffer));
            default:
                // Tag 0, tags 11 and above, and negative values all land here with the fixed
                // message.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer(obj);
    }

    public void write(@NonNull ConnectorsState connectorsState, @NonNull ByteBuffer byteBuffer) {
        // Both arguments are null-checked before any byte is written.
        connectorsState.getClass();
        byteBuffer.getClass();
        // The instanceof chain assigns tags in the same order read's switch uses; adding a variant
        // means giving it a new tag in write, read and sizeOf together.
        if (connectorsState instanceof ConnectorsState.Failure) {
            byteBuffer.putInt(1);
            // The payload follows its tag immediately, which is the order read expects.
            ConnectorsFailureKindConverter.INSTANCE.write(((ConnectorsState.Failure) connectorsState).failure, byteBuffer);
        } else if (connectorsState instanceof ConnectorsState.Installing) {
            byteBuffer.putInt(2);
        } else if (connectorsState instanceof ConnectorsState.Idle) {
            byteBuffer.putInt(3);
        } else if (connectorsState instanceof ConnectorsState.Stopped) {
            byteBuffer.putInt(4);
        } else if (connectorsState instanceof ConnectorsState.Starting) {
            byteBuffer.putInt(5);
        } else if (connectorsState instanceof ConnectorsState.Ready) {
            byteBuffer.putInt(6);
        } else if (connectorsState instanceof ConnectorsState.Enabling) {
            byteBuffer.putInt(7);
        } else if (connectorsState instanceof ConnectorsState.InstallFailed) {
            byteBuffer.putInt(8);
            ConnectorsFailureKindConverter.INSTANCE.write(((ConnectorsState.InstallFailed) connectorsState).failure, byteBuffer);
        } else if (connectorsState instanceof ConnectorsState.Connected) {
            byteBuffer.putInt(9);
        } else if (connectorsState instanceof ConnectorsState.EnableFailed) {
            byteBuffer.putInt(10);
            ConnectorsFailureKindConverter.INSTANCE.write(((ConnectorsState.EnableFailed) connectorsState).failure, byteBuffer);
        } else {
            // A ConnectorsState that matches none of the checks has nothing written to the buffer
            // before Unreachable.reached is called.
            Unreachable.reached();
        }
    }

    public ConnectorsNoticeKindConverter(int i) {
    }
}
