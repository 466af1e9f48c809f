/*
 * Converts the ErrorKind variants to and from bytes in a RustBuffer. allocationSize, write and
 * read each test the same fourteen variants in the same sequence, and they must agree:
 * allocationSize reports exactly what write produces, and read consumes exactly those bytes.
 * Service hands its failure field to FfiConverterFlaggedRecord2 for sizing, writing and reading,
 * so that converter owns the payload layout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Encodes ErrorKind as a 4-byte tag from 1 to 14. Only Service is followed by
 * payload bytes, its failure field. Tag numbers follow the branch order used here, not the numbers
 * in the case names: ErrorKindCaseThree is tag 1, ErrorKindCaseTwo is tag 2 and ErrorKindCaseOne
 * is tag 12. Changing that order changes the wire format.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduledTaskWorkspaceFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeScheduledTaskWorkspaceFailure implements FfiConverterRustBuffer {
    /**
     * Shared converter created through the int constructor, whose argument is ignored; there are
     * no instance fields.
     */
    @NonNull
    public static final FfiConverterTypeScheduledTaskWorkspaceFailure INSTANCE = new FfiConverterTypeScheduledTaskWorkspaceFailure(0);

    public FfiConverterTypeScheduledTaskWorkspaceFailure() {}

    @Override
    public ErrorKind lift(RustBuffer.ByValue value) {
        return (ErrorKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ErrorKind) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ErrorKind) o, buffer);
    }

    /**
     * Untyped entry point: a non-ErrorKind argument fails with ClassCastException at the cast.
     */
    @Override
    public long allocationSize(Object o) {
        return allocationSize((ErrorKind) o);
    }

    @Override
    public ErrorKind lift(Object o) {
        return (ErrorKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object lift2(RustBuffer.ByValue value) {
        return (ErrorKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Every variant without payload costs just its 4-byte tag; Service adds the size
     * FfiConverterFlaggedRecord2 reports for its failure, so a 10-byte failure gives 14.
     */
    public long allocationSize(@NonNull ErrorKind value) {
        value.getClass();
        // This instanceof chain matches write's chain branch for branch, so a new variant must be
        // added to allocationSize, write and read together.
        if (value instanceof ErrorKind.ErrorKindCaseThree) {
            return 4L;
        }
        if (value instanceof ErrorKind.ErrorKindCaseTwo) {
            return 4L;
        }
        if (value instanceof ErrorKind.ErrorKindCaseSeven) {
            return 4L;
        }
        if (value instanceof ErrorKind.ErrorKindCaseEleven) {
            return 4L;
        }
        if (value instanceof ErrorKind.ErrorKindCaseFour) {
            return 4L;
        }
        if (value instanceof ErrorKind.ErrorKindCaseTwelve) {
            return 4L;
        }
        if (value instanceof ErrorKind.ErrorKindCaseFive) {
            return 4L;
        }
        if (value instanceof ErrorKind.ErrorKindCaseSix) {
            return 4L;
        }
        if (value instanceof ErrorKind.ErrorKindCaseThirteen) {
            return 4L;
        }
        if (value instanceof ErrorKind.ErrorKindCaseEight) {
            return 4L;
        }
        if (value instanceof ErrorKind.ErrorKindCaseTen) {
            return 4L;
        }
        if (value instanceof ErrorKind.ErrorKindCaseOne) {
            return 4L;
        }
        if (value instanceof ErrorKind.ErrorKindCaseNine) {
            return 4L;
        }
        if (value instanceof ErrorKind.Service) {
            return FfiConverterFlaggedRecord2.INSTANCE.sizeOf(((ErrorKind.Service) value).failure) + 4L;
        }
        // Reached only for an ErrorKind subtype not tested above; Unreachable.fail is called, and
        // 0 is returned only if that call returns.
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public ErrorKind liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ErrorKind liftValueUnchecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Goes through the untyped lowerToRustBuffer cast, then to the same helper that
     * lowerValueDirect calls.
     */
    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ErrorKind value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ErrorKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ErrorKind read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // The tag is read first and advances the buffer by 4 bytes; tags without payload return
        // the variant's shared INSTANCE, so no object is created for them.
        switch (buffer.getInt()) {
            case 1:
                return ErrorKind.ErrorKindCaseThree.INSTANCE;
            case 2:
                return ErrorKind.ErrorKindCaseTwo.INSTANCE;
            case 3:
                return ErrorKind.ErrorKindCaseSeven.INSTANCE;
            case 4:
                return ErrorKind.ErrorKindCaseEleven.INSTANCE;
            case 5:
                return ErrorKind.ErrorKindCaseFour.INSTANCE;
            case 6:
                return ErrorKind.ErrorKindCaseTwelve.INSTANCE;
            case 7:
                return ErrorKind.ErrorKindCaseFive.INSTANCE;
            case 8:
                return ErrorKind.ErrorKindCaseSix.INSTANCE;
            case 9:
                return ErrorKind.ErrorKindCaseThirteen.INSTANCE;
            case 10:
                return ErrorKind.ErrorKindCaseEight.INSTANCE;
            case 11:
                return ErrorKind.ErrorKindCaseTen.INSTANCE;
            case 12:
                return ErrorKind.ErrorKindCaseOne.INSTANCE;
            case 13:
                return ErrorKind.ErrorKindCaseNine.INSTANCE;
            case 14:
                // The failure is read straight after the tag, the same position write puts it.
                return new ErrorKind.Service(FfiConverterFlaggedRecord2.INSTANCE.read(buffer));
            default:
                // Any tag outside 1 to 14, including 0 and negatives, lands here;
                // ExceptionHelper3.fail gets the message, and null is returned only if that call
                // returns.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ErrorKind) o);
    }

    /**
     * The buffer needs room for allocationSize(value) bytes from its current position, since
     * putInt throws BufferOverflowException when space runs out.
     */
    public void write(@NonNull ErrorKind value, @NonNull ByteBuffer buffer) {
        value.getClass();
        buffer.getClass();
        if (value instanceof ErrorKind.ErrorKindCaseThree) {
            buffer.putInt(1);
        } else if (value instanceof ErrorKind.ErrorKindCaseTwo) {
            buffer.putInt(2);
        } else if (value instanceof ErrorKind.ErrorKindCaseSeven) {
            buffer.putInt(3);
        } else if (value instanceof ErrorKind.ErrorKindCaseEleven) {
            buffer.putInt(4);
        } else if (value instanceof ErrorKind.ErrorKindCaseFour) {
            buffer.putInt(5);
        } else if (value instanceof ErrorKind.ErrorKindCaseTwelve) {
            buffer.putInt(6);
        } else if (value instanceof ErrorKind.ErrorKindCaseFive) {
            buffer.putInt(7);
        } else if (value instanceof ErrorKind.ErrorKindCaseSix) {
            buffer.putInt(8);
        } else if (value instanceof ErrorKind.ErrorKindCaseThirteen) {
            buffer.putInt(9);
        } else if (value instanceof ErrorKind.ErrorKindCaseEight) {
            buffer.putInt(10);
        } else if (value instanceof ErrorKind.ErrorKindCaseTen) {
            buffer.putInt(11);
        } else if (value instanceof ErrorKind.ErrorKindCaseOne) {
            buffer.putInt(12);
        } else if (value instanceof ErrorKind.ErrorKindCaseNine) {
            buffer.putInt(13);
        } else {
            // An ErrorKind matching no branch writes nothing once Unreachable.fail is called and
            // returns.
            if (!(value instanceof ErrorKind.Service)) {
                Unreachable.fail();
                return;
            }
            buffer.putInt(14);
            // The payload follows the tag directly, which is where read looks for it after seeing
            // tag 14.
            FfiConverterFlaggedRecord2.INSTANCE.writeValue(((ErrorKind.Service) value).failure, buffer);
        }
    }

    public FfiConverterTypeScheduledTaskWorkspaceFailure(int i) {}
}
