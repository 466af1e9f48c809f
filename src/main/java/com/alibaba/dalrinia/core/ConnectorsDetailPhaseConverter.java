/*
 * Serializes the ConnectorsFailure variants for the foreign boundary as a 4-byte tag followed by
 * any variant data. Unspecified is tag 1, Other is tag 2, and Failed is tag 3 followed by its
 * kind, encoded by ConnectorsFailureKindConverter. write and allocationSize branch on the variant
 * class, while read branches on the tag, so all three must agree on tags and field order. The
 * generic lift and lower entry points go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeConnectorsDetailPhase\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ConnectorsDetailPhaseConverter implements FfiConverterRustBuffer {
	public static final @NonNull ConnectorsDetailPhaseConverter INSTANCE = new ConnectorsDetailPhaseConverter(0);

	public ConnectorsDetailPhaseConverter() {
	}

	@Override
	public Object lift(RustBuffer.ByValue value) {
		return (ConnectorsFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsFailure) value);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		write((ConnectorsFailure) value, buf);
	}

	@Override
	public long allocationSize(Object value) {
		// Unlike the plain enum converters, the size here depends on the variant, so the typed
		// result is returned.
		return allocationSize((ConnectorsFailure) value);
	}

	@Override
	public Object liftFfi(Object value) {
		return (ConnectorsFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public Object liftFromRustBuffer(RustBuffer.ByValue value) {
		return (ConnectorsFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public long allocationSize(@NonNull ConnectorsFailure value) {
		value.getClass();
		// Add the size for the Int that specifies the variant plus the size needed for all fields
		if (value instanceof ConnectorsFailure.Unspecified) {
			return 4L;
		}
		if (value instanceof ConnectorsFailure.Other) {
			return 4L;
		}
		if (value instanceof ConnectorsFailure.Failed) {
			// The result of this call is not added. The 8 below counts the 4-byte tag plus 4 bytes
			// for kind, so any change in how kind is encoded must be matched here.
			ConnectorsFailureKindConverter.INSTANCE.allocationSize(((ConnectorsFailure.Failed) value).kind);
			return 8L;
		}
		// Reached only by a ConnectorsFailure that is none of the three handled classes.
		Unreachable.noWhenBranchMatched();
		return 0L;
	}

	public @NonNull ConnectorsFailure liftValue(@NonNull RustBuffer.ByValue rbuf) {
		return (ConnectorsFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	public @NonNull ConnectorsFailure liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
		return (ConnectorsFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	public @NonNull RustBuffer.ByValue lowerValue(@NonNull ConnectorsFailure value) {
		return lowerToRustBuffer(value);
	}

	public @NonNull RustBuffer.ByValue lowerRustBuffer(@NonNull ConnectorsFailure value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	public @NonNull ConnectorsFailure read(@NonNull ByteBuffer buf) {
		buf.getClass();
		// The tag is consumed first; only tag 3 reads further bytes from the buffer.
		int variant = buf.getInt();
		if (variant != 1) {
			if (variant != 2) {
				if (variant == 3) {
					return new ConnectorsFailure.Failed(ConnectorsFailureKindConverter.INSTANCE.read(buf));
				}
				// Any other tag, including 0, is reported with this message.
				ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
				return null;
			}
			// Other and Unspecified are returned as their shared INSTANCE objects, not as new
			// values.
			return ConnectorsFailure.Other.INSTANCE;
		}
		return ConnectorsFailure.Unspecified.INSTANCE;
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((ConnectorsFailure) value);
	}

	public void write(@NonNull ConnectorsFailure value, @NonNull ByteBuffer buf) {
		value.getClass();
		buf.getClass();
		if (value instanceof ConnectorsFailure.Unspecified) {
			buf.putInt(1);
		} else if (value instanceof ConnectorsFailure.Other) {
			buf.putInt(2);
		} else {
			// A value of any other ConnectorsFailure class writes nothing at all, not even a tag.
			if (!(value instanceof ConnectorsFailure.Failed)) {
				Unreachable.noWhenBranchMatched();
				return;
			}
			buf.putInt(3);
			// kind is written straight after tag 3, in the order read expects.
			ConnectorsFailureKindConverter.INSTANCE.write(((ConnectorsFailure.Failed) value).kind, buf);
		}
	}

	public ConnectorsDetailPhaseConverter(int i) {
	}
}
